// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.components.panels;

import java.awt.FlowLayout;

/** Lays the components out left to right, {@code gap} pixels apart. */
public class HorizontalLayout extends FlowLayout {
    public HorizontalLayout(int gap) {
        super(LEFT, gap, 0);
    }
}
