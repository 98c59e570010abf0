// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.markup;

public enum HighlighterTargetArea {
    EXACT_RANGE, LINES_IN_RANGE
}
