// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

public class CustomShortcutSet implements ShortcutSet {
    private final Shortcut[] shortcuts;

    public CustomShortcutSet(Shortcut... shortcuts) {
        this.shortcuts = shortcuts;
    }

    @Override
    public Shortcut[] getShortcuts() {
        return shortcuts.clone();
    }
}
