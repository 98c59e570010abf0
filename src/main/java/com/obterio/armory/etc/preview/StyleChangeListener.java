/*
 * Editor color listener that handles a global scheme change in three steps. It resets its
 * ElementPreviewPanel's background to the new default and reloads the styles from
 * VPElementPreviewConfig. It then refreshes the panel so its content is redrawn with them.
 */
package com.obterio.armory.etc.preview;

import com.intellij.openapi.editor.colors.EditorColorsListener;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.colors.EditorColorsScheme;
import com.obterio.armory.etc.conf.elpreview.VPElementPreviewConfig;

class StyleChangeListener implements EditorColorsListener {
    StyleChangeListener(ElementPreviewPanel owner) {
        super();
        panel = owner;
    }

    final ElementPreviewPanel panel;

    public void globalSchemeChange(EditorColorsScheme scheme) {
        panel.setBackground(EditorColorsManager.getInstance().getGlobalScheme().getDefaultBackground());
        panel.setStyles(VPElementPreviewConfig.getInstance().getAllStyles());
        panel.refresh();
    }

}
