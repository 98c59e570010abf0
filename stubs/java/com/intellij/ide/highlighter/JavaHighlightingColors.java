// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.highlighter;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;

public class JavaHighlightingColors {
    public static final TextAttributesKey KEYWORD =
        TextAttributesKey.createTextAttributesKey("JAVA_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);
}
