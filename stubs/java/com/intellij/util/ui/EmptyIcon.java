// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** A blank icon of a given size. */
public final class EmptyIcon implements Icon {
    public static final EmptyIcon ICON_16 = new EmptyIcon(16, 16);

    private final int width;
    private final int height;

    private EmptyIcon(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static EmptyIcon create(int width, int height) {
        return new EmptyIcon(width, height);
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }
}
