// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.idea.highlighter;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;

public class KotlinHighlightingColors {
    public static final TextAttributesKey KEYWORD = TextAttributesKey.createTextAttributesKey("KOTLIN_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);
    public static final TextAttributesKey PARAMETER = TextAttributesKey.createTextAttributesKey("KOTLIN_PARAMETER");
}
