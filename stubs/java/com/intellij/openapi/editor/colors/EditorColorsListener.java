// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.colors;

public interface EditorColorsListener {
    void globalSchemeChange(EditorColorsScheme scheme);
}
