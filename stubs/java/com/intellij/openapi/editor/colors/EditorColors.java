// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.colors;

import java.awt.Color;

public interface EditorColors {
    ColorKey NOTIFICATION_BACKGROUND = ColorKey.createColorKey("NOTIFICATION_BACKGROUND", new Color(0xFFF8C4));
}
