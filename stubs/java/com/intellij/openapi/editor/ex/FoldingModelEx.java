// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor.ex;

import com.intellij.openapi.editor.FoldRegion;
import com.intellij.openapi.editor.FoldingGroup;
import com.intellij.openapi.editor.FoldingModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class FoldingModelEx implements FoldingModel {
    private final EditorEx editor;
    private final List<FoldRegion> regions = new ArrayList<>();
    private int batch;

    public FoldingModelEx(EditorEx editor) {
        this.editor = editor;
    }

    /** A region not yet added, or null for an empty range. */
    public FoldRegion createFoldRegion(int startOffset, int endOffset, String placeholder, FoldingGroup group, boolean neverExpands) {
        return startOffset < endOffset ? new FoldRegion(this, startOffset, endOffset, placeholder, group) : null;
    }

    /** False (and nothing added) when the region has the range of another or partly overlaps one. */
    public boolean addFoldRegion(FoldRegion region) {
        for (FoldRegion other : regions) {
            boolean same = other.getStartOffset() == region.getStartOffset() && other.getEndOffset() == region.getEndOffset();
            boolean nested = other.getStartOffset() <= region.getStartOffset() && region.getEndOffset() <= other.getEndOffset()
                    || region.getStartOffset() <= other.getStartOffset() && other.getEndOffset() <= region.getEndOffset();
            if (same || other.getStartOffset() < region.getEndOffset() && region.getStartOffset() < other.getEndOffset() && !nested)
                return false;
        }
        regions.add(region);
        changed();
        return true;
    }

    public void removeFoldRegion(FoldRegion region) {
        if (regions.remove(region))
            changed();
    }

    public void clearFoldRegions() {
        regions.clear();
        changed();
    }

    public FoldRegion[] getAllFoldRegions() {
        List<FoldRegion> sorted = new ArrayList<>(regions);
        sorted.sort(Comparator.comparingInt(FoldRegion::getStartOffset));
        return sorted.toArray(new FoldRegion[0]);
    }

    public void runBatchFoldingOperation(Runnable operation) {
        batch++;
        try {
            operation.run();
        } finally {
            batch--;
        }
        changed();
    }

    /** Lets the editor show the new folding (at the end of a batch). */
    public void changed() {
        if (batch == 0)
            editor.refresh();
    }
}
