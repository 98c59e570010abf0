// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public class ColorKey {
    private final String externalName;
    private final Color defaultColor;

    private ColorKey(String externalName, Color defaultColor) {
        this.externalName = externalName;
        this.defaultColor = defaultColor;
    }

    public static ColorKey createColorKey(String externalName, Color defaultColor) {
        return new ColorKey(externalName, defaultColor);
    }

    public String getExternalName() {
        return externalName;
    }

    public Color getDefaultColor() {
        return defaultColor;
    }
}
