// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui;

import java.awt.Color;

public final class MessageType {
    public static final MessageType ERROR = new MessageType(new Color(0xffcccc));
    public static final MessageType WARNING = new MessageType(new Color(0xf9f7bd));
    public static final MessageType INFO = new MessageType(new Color(0xbaeeba));

    private final Color popupBackground;

    private MessageType(Color popupBackground) {
        this.popupBackground = popupBackground;
    }

    public Color getPopupBackground() {
        return popupBackground;
    }
}
