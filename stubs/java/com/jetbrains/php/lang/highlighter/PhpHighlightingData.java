// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.highlighter;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.CodeInsightColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;

public class PhpHighlightingData {
    public static final TextAttributesKey KEYWORD = TextAttributesKey.createTextAttributesKey("PHP_KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);
    public static final TextAttributesKey FUNCTION = TextAttributesKey.createTextAttributesKey("PHP_FUNCTION", DefaultLanguageHighlighterColors.FUNCTION_DECLARATION);
    public static final TextAttributesKey STATIC_FIELD = TextAttributesKey.createTextAttributesKey("PHP_STATIC_FIELD", CodeInsightColors.STATIC_FIELD_ATTRIBUTES);
    public static final TextAttributesKey INSTANCE_FIELD = TextAttributesKey.createTextAttributesKey("PHP_INSTANCE_FIELD", CodeInsightColors.INSTANCE_FIELD_ATTRIBUTES);
}
