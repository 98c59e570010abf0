// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.dnd;

public enum DnDAction {
    MOVE, COPY, LINK
}
