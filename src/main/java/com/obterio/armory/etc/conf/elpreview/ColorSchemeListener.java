/*
 * When the global editor color scheme changes, this reloads the preview panel from the stored
 * config and then resyncs the attribute form with the current selection.
 */
package com.obterio.armory.etc.conf.elpreview;

import com.intellij.openapi.editor.colors.EditorColorsAdapter;
import com.intellij.openapi.editor.colors.EditorColorsScheme;

class ColorSchemeListener extends EditorColorsAdapter {
    final PreviewPanel owner;

    ColorSchemeListener(PreviewPanel owner) {
        this.owner = owner;
    }

    public void globalSchemeChange(EditorColorsScheme colorsScheme) {
        // load runs first so that refreshControls reads the newly loaded styles map.
        owner.load();
        owner.refreshControls();
    }
}
