// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

/** {@code modifiers} are the extended masks of {@link java.awt.event.InputEvent} (e.g. ALT_DOWN_MASK). */
public final class MouseShortcut extends Shortcut {
    private final int button;
    private final int modifiers;
    private final int clickCount;

    public MouseShortcut(int button, int modifiers, int clickCount) {
        this.button = button;
        this.modifiers = modifiers;
        this.clickCount = clickCount;
    }

    public int getButton() {
        return button;
    }

    public int getModifiers() {
        return modifiers;
    }

    public int getClickCount() {
        return clickCount;
    }

    @Override
    public String toString() {
        String mods = java.awt.event.InputEvent.getModifiersExText(modifiers);
        return (mods.isEmpty() ? "" : mods + "+") + "Button" + button + (clickCount == 2 ? " Double Click" : " Click");
    }
}
