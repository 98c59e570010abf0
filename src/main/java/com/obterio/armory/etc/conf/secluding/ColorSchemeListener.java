/*
 * Reloads the panel's settings on each global color scheme change, so the picker shows the stored
 * color for the now active theme.
 */
package com.obterio.armory.etc.conf.secluding;

import com.intellij.openapi.editor.colors.EditorColorsListener;
import com.intellij.openapi.editor.colors.EditorColorsScheme;

class ColorSchemeListener implements EditorColorsListener {
    final SecludePanel owner;

    ColorSchemeListener(SecludePanel secludePanel) {
        owner = secludePanel;
    }

    @Override
    public void globalSchemeChange(EditorColorsScheme editorColorsScheme) {
        owner.loadSettings();
    }
}
