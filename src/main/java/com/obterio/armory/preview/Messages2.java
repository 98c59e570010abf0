package com.obterio.armory.preview;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jetbrains.annotations.NonNls;

/**
 * Texts from the res/strings bundle and icons by name from /res/icons. A text with arguments is
 * formatted with MessageFormat, so {0} is the first argument.
 */
public class Messages2 {
    @NonNls
    public static final String BUNDLE = "res/strings";
    @NonNls
    private static final String ICON_PATH = "/res/icons/";

    private static ResourceBundle bundle;

    public static String getMessage(String key, Object... params) {
        if (bundle == null) {
            bundle = ResourceBundle.getBundle(BUNDLE);
        }
        String text = bundle.getString(key);
        if (params.length == 0) {
            return text;
        }
        return MessageFormat.format(text, params);
    }

    public static String message(String key, Object... params) {
        return getMessage(key, params);
    }

    public static Icon getIcon(String name) {
        return new ImageIcon(Messages2.class.getResource(ICON_PATH + name + ".png"));
    }

    public static Icon icon(String name) {
        return getIcon(name);
    }
}
