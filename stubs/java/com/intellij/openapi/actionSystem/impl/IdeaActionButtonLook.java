// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem.impl;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/** Paints an {@link ActionButton}: a light fill and an outline while hovered (POPPED) or pressed/selected (PUSHED). */
public class IdeaActionButtonLook {
    public void paintBackground(Graphics g, JComponent component, int state) {
        if (state == ActionButton.NORMAL)
            return;
        g.setColor(new Color(0, 0, 0, state == ActionButton.PUSHED ? 48 : 24));
        g.fillRoundRect(1, 1, component.getWidth() - 2, component.getHeight() - 2, 4, 4);
    }

    public void paintBorder(Graphics g, JComponent component, int state) {
        if (state == ActionButton.NORMAL)
            return;
        g.setColor(Color.GRAY);
        g.drawRoundRect(0, 0, component.getWidth() - 1, component.getHeight() - 1, 4, 4);
    }
}
