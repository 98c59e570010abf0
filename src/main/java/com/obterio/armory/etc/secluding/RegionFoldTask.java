/*
 * Batch folding step for RegionFoldingSecluder. It removes only the two folds the owner made last
 * time, then folds the text before and after the selected line range and stores the new regions
 * back on the owner.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.FoldingGroup;
import com.intellij.psi.PsiElement;
import com.obterio.armory.etc.misc.PsiTextUtil;

class RegionFoldTask implements Runnable {
    final RegionFoldingSecluder owner;
    final PsiElement element;
    final int startOffset;
    final int endOffset;

    RegionFoldTask(RegionFoldingSecluder owner, PsiElement element, int startOffset, int endOffset) {
        this.owner = owner;
        this.element = element;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public void run() {

        owner.unfoldRegion(owner.leadingFold);
        owner.unfoldRegion(owner.trailingFold);

        String targetLeading = PsiTextUtil.getParentSimpleSignature(element, "") + " ... ";
        String targetTrailing = " ... ";
        FoldingGroup group = FoldingGroup.newGroup("Armory Secluding Group");

        // A range starting at 0 or 1 gets no leading fold; otherwise the fold stops one character
        // short, e.g. start 120 folds offsets 0 to 119.
        if (startOffset > 1) {
            owner.leadingFold = owner.foldRange(0, startOffset - 1, targetLeading, group);
        }

        // foldRange may return null, which is stored as it is.
        if (endOffset < owner.editor.getDocument().getTextLength()) {
            owner.trailingFold = owner.foldRange(endOffset, owner.editor.getDocument().getTextLength(), targetTrailing, group);
        }
    }
}
