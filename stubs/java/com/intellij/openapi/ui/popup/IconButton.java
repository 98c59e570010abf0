// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui.popup;

import javax.swing.Icon;

public class IconButton {
    private final String tooltip;
    private final Icon icon;

    public IconButton(String tooltip, Icon icon) {
        this.tooltip = tooltip;
        this.icon = icon;
    }

    public String getTooltip() {
        return tooltip;
    }

    public Icon getIcon() {
        return icon;
    }
}
