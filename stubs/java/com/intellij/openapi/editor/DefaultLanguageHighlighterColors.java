// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;
import java.awt.Font;

public class DefaultLanguageHighlighterColors {
    /**
     * Fixed colours here; in IntelliJ these keys carry none and the colour scheme supplies them.
     */
    public static final TextAttributesKey KEYWORD = TextAttributesKey.createTextAttributesKey("DEFAULT_KEYWORD",
            new TextAttributes(new Color(0x000080), null, null, null, Font.BOLD));
    public static final TextAttributesKey CLASS_NAME = TextAttributesKey.createTextAttributesKey("DEFAULT_CLASS_NAME",
            new TextAttributes(Color.BLACK, null, null, null, Font.PLAIN));
    public static final TextAttributesKey FUNCTION_DECLARATION = TextAttributesKey.createTextAttributesKey("DEFAULT_FUNCTION_DECLARATION",
            new TextAttributes(new Color(0x00627A), null, null, null, Font.PLAIN));
}
