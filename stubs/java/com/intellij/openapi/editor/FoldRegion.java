// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.ex.FoldingModelEx;

/** A range that, when not expanded, the editor shows as its placeholder text. New regions are expanded. */
public class FoldRegion {
    private final FoldingModelEx model;
    private final int startOffset;
    private final int endOffset;
    private final String placeholderText;
    private final FoldingGroup group;
    private boolean expanded = true;

    public FoldRegion(FoldingModelEx model, int startOffset, int endOffset, String placeholderText, FoldingGroup group) {
        this.model = model;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.placeholderText = placeholderText;
        this.group = group;
    }

    /** Regions of one group (null: none) expand and collapse together when the user clicks one. */
    public FoldingGroup getGroup() {
        return group;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public String getPlaceholderText() {
        return placeholderText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        model.changed();
    }
}
