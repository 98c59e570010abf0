// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.highlighting;

import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;

public class PyHighlighter {
    public static final TextAttributesKey PY_KEYWORD = TextAttributesKey.createTextAttributesKey("PY.KEYWORD", DefaultLanguageHighlighterColors.KEYWORD);
    public static final TextAttributesKey PY_SELF_PARAMETER = TextAttributesKey.createTextAttributesKey("PY.SELF_PARAMETER");
}
