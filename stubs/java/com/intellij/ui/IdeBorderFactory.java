// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class IdeBorderFactory {
    /** Side bits as in IntelliJ's SideBorder: 1 top, 2 left, 4 bottom, 8 right. */
    public static Border createBorder(int sides) {
        return BorderFactory.createMatteBorder(sides & 1, (sides >> 1) & 1, (sides >> 2) & 1, (sides >> 3) & 1, Color.GRAY);
    }

    public static Border createEmptyBorder(int top, int left, int bottom, int right) {
        return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static TitledBorder createTitledBorder(String title) {
        return BorderFactory.createTitledBorder(title);
    }
}
