// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.ui;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class JBUI {
    public static class Borders {
        public static Border empty(int top, int left, int bottom, int right) {
            return BorderFactory.createEmptyBorder(top, left, bottom, right);
        }

        public static Border empty(int topAndBottom, int leftAndRight) {
            return empty(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
        }
    }
}
