/*
 * Secludes a PSI element in one editor by folding away the text above and below its full lines.
 * seclude records the element and runs a FoldRangeTask inside a batch folding operation, and reset
 * runs UnfoldAllTask the same way; both tasks call back into foldRange or unfoldAll. The
 * constructor binds Escape, while the editor's window has focus, to FoldingEscapeAction, which
 * reads the editor and selected fields.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.FoldRegion;
import com.intellij.openapi.editor.FoldingGroup;
import com.intellij.openapi.editor.ex.FoldingModelEx;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.obterio.armory.etc.misc.PsiTextUtil;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public class FoldingSecluder implements Secluder {

    final Editor editor;
    /**
     * Last element passed to seclude; reset does not clear it, so a later Escape still sees it as
     * selected.
     */
    PsiElement selected;

    public FoldingSecluder(Editor editor) {
        this.editor = editor;

        AbstractAction cancelAction = new FoldingEscapeAction(this);
        KeyStroke cancelKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        String cancelActionName = "com.obterio.armory.dispatch:CANCEL_SELECTED_BLOCK";
        editor.getContentComponent().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(cancelKeystroke, cancelActionName);
        editor.getContentComponent().getActionMap().put(cancelActionName, cancelAction);
    }

    @Override
    public void seclude(PsiElement element) {

        // A null element leaves the current folds and the selection as they are.
        if (element == null) {
            return;
        }

        this.selected = element;
        TextRange range = PsiTextUtil.expandToLines(element);
        int start = range.getStartOffset();
        int end = range.getEndOffset();

        Runnable runnable = new FoldRangeTask(this, element, start, end);
        editor.getFoldingModel().runBatchFoldingOperation(runnable);
    }

    final FoldRegion foldRange(int start, int end, String target, FoldingGroup group) {
        FoldingModelEx model = (FoldingModelEx) editor.getFoldingModel();
        FoldRegion foldRegion = model.createFoldRegion(start, end, target, group, false);
        // When the model creates no region, nothing is added and null is returned to the caller.
        if (foldRegion == null) {
            return null;
        }
        model.addFoldRegion(foldRegion);
        // Collapsed after adding so the placeholder text shows in place of the range.
        foldRegion.setExpanded(false);

        return foldRegion;
    }

    final void unfoldAll() {
        for (FoldRegion foldRegion : editor.getFoldingModel().getAllFoldRegions()) {
            editor.getFoldingModel().removeFoldRegion(foldRegion);
        }
    }

    @Override
    public void reset() {
        editor.getFoldingModel().runBatchFoldingOperation(new UnfoldAllTask(this));
    }
}
