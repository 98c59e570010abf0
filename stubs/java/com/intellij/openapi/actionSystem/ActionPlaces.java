// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

public abstract class ActionPlaces {
    public static final String PROJECT_VIEW_POPUP = "ProjectViewPopup";
    public static final String KEYBOARD_SHORTCUT = "keyboard shortcut";
    public static final String UNKNOWN = "unknown";
}
