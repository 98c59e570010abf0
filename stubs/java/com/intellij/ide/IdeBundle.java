// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/** Texts of the host's own dialogs (messages/IdeBundle.properties). */
public class IdeBundle {
    public static String message(String key, Object... params) {
        return MessageFormat.format(ResourceBundle.getBundle("messages.IdeBundle").getString(key), params);
    }
}
