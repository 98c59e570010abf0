// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

public enum ScrollType {
    MAKE_VISIBLE, CENTER
}
