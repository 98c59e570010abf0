// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Color;

/** A colour for the light and the dark theme; the stand-in has no dark theme, so it is the light one. */
public class JBColor extends Color {
    public static final JBColor BLACK = new JBColor(Color.BLACK, Color.WHITE);
    public static final JBColor WHITE = new JBColor(Color.WHITE, Gray._40);
    public static final JBColor GRAY = new JBColor(Color.GRAY, Gray._128);
    public static final JBColor RED = new JBColor(Color.RED, new Color(255, 100, 100));
    public static final JBColor BLUE = new JBColor(Color.BLUE, new Color(89, 158, 255));

    public JBColor(Color regular, Color dark) {
        super(regular.getRGB(), true);
    }
}
