// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.HighlighterColors;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

/** The host's one colour scheme: the keys' default attributes and colours. */
public class EditorColorsScheme {
    /** The key's attributes, else its fallback key's (null when none has any). */
    public TextAttributes getAttributes(TextAttributesKey key) {
        for (TextAttributesKey k = key; k != null; k = k.getFallbackAttributeKey())
            if (k.getDefaultAttributes() != null)
                return k.getDefaultAttributes();
        return null;
    }

    public Color getColor(ColorKey key) {
        return key.getDefaultColor();
    }

    public Color getDefaultBackground() {
        return getAttributes(HighlighterColors.TEXT).getBackgroundColor();
    }

    public Color getDefaultForeground() {
        return getAttributes(HighlighterColors.TEXT).getForegroundColor();
    }
}
