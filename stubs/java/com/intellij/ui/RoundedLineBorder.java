// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

public class RoundedLineBorder extends LineBorder {
    private final int arcSize;

    public RoundedLineBorder(Color color, int arcSize) {
        super(color, 1, true);
        this.arcSize = arcSize;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        g.setColor(getLineColor());
        g.drawRoundRect(x, y, width - 1, height - 1, arcSize, arcSize);
    }
}
