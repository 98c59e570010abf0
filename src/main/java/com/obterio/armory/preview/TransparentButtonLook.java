/*
 * Reuses the IDE's action button look but paints no border, so buttons made by createToolbarButton
 * appear borderless.
 */
package com.obterio.armory.preview;

import com.intellij.openapi.actionSystem.impl.IdeaActionButtonLook;

import java.awt.Graphics;

import javax.swing.JComponent;

final class TransparentButtonLook extends IdeaActionButtonLook {
    TransparentButtonLook() {
    }

    public void paintBorder(Graphics g, JComponent component, int state) {
    }
}
