// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

/** Names text attributes of a colour scheme; a key without attributes of its own uses its fallback key's. */
public class TextAttributesKey {
    private final String externalName;
    private final TextAttributes defaultAttributes;
    private final TextAttributesKey fallbackAttributeKey;

    private TextAttributesKey(String externalName, TextAttributes defaultAttributes, TextAttributesKey fallbackAttributeKey) {
        this.externalName = externalName;
        this.defaultAttributes = defaultAttributes;
        this.fallbackAttributeKey = fallbackAttributeKey;
    }

    public static TextAttributesKey createTextAttributesKey(String externalName) {
        return new TextAttributesKey(externalName, null, null);
    }

    public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
        return new TextAttributesKey(externalName, null, fallbackAttributeKey);
    }

    public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributes defaultAttributes) {
        return new TextAttributesKey(externalName, defaultAttributes, null);
    }

    public String getExternalName() {
        return externalName;
    }

    public TextAttributes getDefaultAttributes() {
        return defaultAttributes;
    }

    public TextAttributesKey getFallbackAttributeKey() {
        return fallbackAttributeKey;
    }

    @Override
    public String toString() {
        return externalName;
    }
}
