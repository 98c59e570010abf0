// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

/**
 * This stub has no equals, so two shortcuts with the same keystrokes are not equal, unlike
 * IntelliJ's.
 */
public final class KeyboardShortcut extends Shortcut {
    private final KeyStroke firstKeyStroke;
    private final KeyStroke secondKeyStroke;

    public KeyboardShortcut(KeyStroke firstKeyStroke, KeyStroke secondKeyStroke) {
        this.firstKeyStroke = firstKeyStroke;
        this.secondKeyStroke = secondKeyStroke;
    }

    public KeyStroke getFirstKeyStroke() {
        return firstKeyStroke;
    }

    public KeyStroke getSecondKeyStroke() {
        return secondKeyStroke;
    }

    @Override
    public String toString() {
        return firstKeyStroke + (secondKeyStroke == null ? "" : ", " + secondKeyStroke);
    }
}
