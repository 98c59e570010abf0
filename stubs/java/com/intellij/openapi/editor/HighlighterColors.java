// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Color;

public class HighlighterColors {
    public static final TextAttributesKey TEXT =
            TextAttributesKey.createTextAttributesKey("TEXT", new TextAttributes(Color.BLACK, Color.WHITE, null, null, 0));
}
