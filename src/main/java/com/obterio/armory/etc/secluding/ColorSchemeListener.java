/*
 * Reacts to a global editor color scheme change by undoing seclusion in each cached editor and
 * then dropping the whole cache.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.colors.EditorColorsListener;
import com.intellij.openapi.editor.colors.EditorColorsScheme;

class ColorSchemeListener implements EditorColorsListener {
    final SecludeManager manager;

    ColorSchemeListener(SecludeManager manager) {
        this.manager = manager;
    }

    @Override
    public void globalSchemeChange(EditorColorsScheme scheme) {
        for (Secluder secluder : manager.secluders.values()) {
            secluder.reset();
        }
        // Cleared only after the loop, so every cached secluder is reset before the map forgets
        // it.
        manager.secluders.clear();
    }
}
