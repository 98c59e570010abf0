// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.ex.EditorEx;

import javax.swing.JTextArea;

/** The editor's one caret: the text area's caret, with offsets of the document (not of the folded view). */
public class CaretModel implements Caret {
    private final EditorEx editor;

    public CaretModel(EditorEx editor) {
        this.editor = editor;
    }

    public Caret getCurrentCaret() {
        return this;
    }

    public int getOffset() {
        return editor.toModel(((JTextArea) editor.getContentComponent()).getCaretPosition());
    }

    /** Expands the collapsed fold regions that hold the offset, as the host's caret does, and moves there. */
    public void moveToOffset(int offset) {
        for (FoldRegion region : editor.getFoldingModel().getAllFoldRegions())
            if (!region.isExpanded() && region.getStartOffset() < offset && offset < region.getEndOffset())
                region.setExpanded(true);
        place(offset);
    }

    /** Puts the caret at the offset; inside a collapsed region, at its placeholder. */
    public void place(int offset) {
        JTextArea area = (JTextArea) editor.getContentComponent();
        area.setCaretPosition(Math.max(0, Math.min(editor.toView(offset), area.getDocument().getLength())));
    }
}
