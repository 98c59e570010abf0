// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm;

public enum ToolWindowAnchor {
    TOP, LEFT, BOTTOM, RIGHT;

    public static ToolWindowAnchor fromText(String text) {
        return valueOf(text.toUpperCase());
    }
}
