// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

public interface FoldingModel {
    FoldRegion[] getAllFoldRegions();

    void removeFoldRegion(FoldRegion region);

    /** Runs {@code operation}; the editor shows the resulting folding once, at the end. */
    void runBatchFoldingOperation(Runnable operation);
}
