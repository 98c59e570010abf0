// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.ui;

import java.awt.Color;

public class PlatformColors {
    public static final Color BLUE = new Color(0x589df6);
}
