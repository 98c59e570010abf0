/*
 * Secludes a PSI element by folding the text above and below its full lines, and tracks the two
 * folds it created so that only those are removed later. seclude stores the element and runs
 * RegionFoldTask in a batch folding operation; reset runs RegionUnfoldTask and clears the
 * selection. The constructor binds Escape, while the editor's window has focus, to
 * RegionEscapeAction.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.FoldRegion;
import com.intellij.openapi.editor.FoldingGroup;
import com.intellij.openapi.editor.ex.FoldingModelEx;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.misc.PsiTextUtil;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.Nullable;

public class RegionFoldingSecluder implements Secluder {

    final Editor editor;
    /**
     * Folds from the latest seclude, removed by the next seclude or reset; either may be null.
     */
    FoldRegion leadingFold;
    FoldRegion trailingFold;
    /**
     * Non-null while a seclusion is active; reset uses it to skip work when nothing is secluded.
     */
    PsiElement selected;

    public RegionFoldingSecluder(Editor editor) {
        this.editor = editor;

        AbstractAction cancelAction = new RegionEscapeAction(this);
        KeyStroke cancelKeystroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        String cancelActionName = "com.obterio.armory.dispatch:CANCEL_SELECTED_BLOCK";
        this.editor.getContentComponent().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(cancelKeystroke, cancelActionName);
        this.editor.getContentComponent().getActionMap().put(cancelActionName, cancelAction);
    }

    @Override
    public void seclude(PsiElement element) {
        if (element == null) {
            return;
        }

        this.selected = element;
        TextRange range = PsiTextUtil.expandToLines(element);
        int start = range.getStartOffset();
        int end = range.getEndOffset();

        Runnable runnable = new RegionFoldTask(this, element, start, end);
        editor.getFoldingModel().runBatchFoldingOperation(runnable);
    }

    final FoldRegion foldRange(int start, int end, String target, FoldingGroup group) {
        FoldingModelEx model = (FoldingModelEx) editor.getFoldingModel();
        FoldRegion foldRegion = model.createFoldRegion(start, end, target, group, false);
        if (foldRegion == null) {
            return null;
        } else if (!model.addFoldRegion(foldRegion)) {
            model.clearFoldRegions();
            model.addFoldRegion(foldRegion);
        }

        foldRegion.setExpanded(false);
        return foldRegion;
    }

    void unfoldRegion(@Nullable FoldRegion foldRegion) {
        if (foldRegion == null) {
            return;
        }

        ArmoryLog.log("Unfold region: text=" + foldRegion.getPlaceholderText() + " start=" + foldRegion.getStartOffset() + " end=" + foldRegion.getEndOffset());
        editor.getFoldingModel().removeFoldRegion(foldRegion);
    }

    @Override
    public void reset() {

        if (selected == null) {
            return;
        }

        editor.getFoldingModel().runBatchFoldingOperation(new RegionUnfoldTask(this));
        // Cleared after queuing the unfold, so a second reset returns at once.
        selected = null;
    }
}
