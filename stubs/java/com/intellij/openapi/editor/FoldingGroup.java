// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

public class FoldingGroup {
    private final String debugName;

    private FoldingGroup(String debugName) {
        this.debugName = debugName;
    }

    public static FoldingGroup newGroup(String debugName) {
        return new FoldingGroup(debugName);
    }

    @Override
    public String toString() {
        return debugName;
    }
}
