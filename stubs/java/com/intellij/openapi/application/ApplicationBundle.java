// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.application;

import java.util.Map;

public class ApplicationBundle {
    private static final Map<String, String> messages = Map.of(
            "combobox.effect.bordered", "Bordered",
            "combobox.effect.underscored", "Underscored",
            "combobox.effect.underwaved", "Underwaved");

    public static String message(String key, Object... params) {
        return java.text.MessageFormat.format(messages.getOrDefault(key, key), params);
    }
}
