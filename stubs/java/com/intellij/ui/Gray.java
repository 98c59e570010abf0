// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Color;

public final class Gray extends Color {
    public static final Gray _40 = new Gray(40);
    public static final Gray _55 = new Gray(55);
    public static final Gray _80 = new Gray(80);
    public static final Gray _128 = new Gray(128);
    public static final Gray _160 = new Gray(160);
    public static final Gray _192 = new Gray(192);
    public static final Gray _233 = new Gray(233);
    public static final Gray _240 = new Gray(240);

    private Gray(int level) {
        super(level, level, level);
    }
}
