// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.HighlighterColors;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/** Text attributes and colours set in the scheme, else the keys' defaults. */
public class EditorColorsScheme {
    private final String name;
    private final Map<TextAttributesKey, TextAttributes> attributes = new HashMap<>();
    private final Map<ColorKey, Color> colors = new HashMap<>();

    public EditorColorsScheme(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TextAttributes getAttributes(TextAttributesKey key) {
        for (TextAttributesKey k = key; k != null; k = k.getFallbackAttributeKey()) {
            TextAttributes a = attributes.containsKey(k) ? attributes.get(k) : k.getDefaultAttributes();
            if (a != null)
                return a;
        }
        return null;
    }

    public void setAttributes(TextAttributesKey key, TextAttributes attributes) {
        this.attributes.put(key, attributes);
    }

    public Color getColor(ColorKey key) {
        return colors.containsKey(key) ? colors.get(key) : key.getDefaultColor();
    }

    public void setColor(ColorKey key, Color color) {
        colors.put(key, color);
    }

    public Color getDefaultBackground() {
        return getAttributes(HighlighterColors.TEXT).getBackgroundColor();
    }

    public Color getDefaultForeground() {
        return getAttributes(HighlighterColors.TEXT).getForegroundColor();
    }
}
