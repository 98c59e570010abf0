/*
 * Batch folding step that first removes every fold in the editor and then collapses the text
 * before and after a selected line range into two placeholder folds in one group.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.FoldingGroup;
import com.intellij.psi.PsiElement;
import com.obterio.armory.etc.misc.PsiTextUtil;

class FoldRangeTask implements Runnable {
    final FoldingSecluder owner;
    final PsiElement element;
    final int startOffset;
    final int endOffset;

    FoldRangeTask(FoldingSecluder owner, PsiElement element, int startOffset, int endOffset) {
        this.owner = owner;
        this.element = element;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void run() {
        // Removes all fold regions, including ones this code did not create, so folds from an
        // earlier selection do not pile up.
        owner.unfoldAll();

        String targetLeading = PsiTextUtil.getParentSimpleSignature(element, "") + " ... ";
        String targetTrailing = " ... ";
        FoldingGroup group = FoldingGroup.newGroup("Armory Secluding Group");

        // A range starting at 0 or 1 gets no leading fold; otherwise e.g. start 40 folds offsets 0
        // to 39, leaving character 39 just before the block visible.
        if (startOffset > 1) {
            owner.foldRange(0, startOffset - 1, targetLeading, group);
        }

        // A range that ends at the document length gets no trailing fold.
        if (endOffset < owner.editor.getDocument().getTextLength()) {
            owner.foldRange(endOffset, owner.editor.getDocument().getTextLength(), targetTrailing, group);
        }

    }
}
