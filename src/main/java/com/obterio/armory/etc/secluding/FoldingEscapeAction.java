/*
 * Escape handler for FoldingSecluder that puts the caret back inside the selected block when it
 * lies outside it, then undoes the folding.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.util.TextRange;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.misc.PsiTextUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class FoldingEscapeAction extends AbstractAction {
    final FoldingSecluder owner;

    FoldingEscapeAction(FoldingSecluder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        ArmoryLog.log("Escape Action executed. PsiElement: " + owner.selected);


        if (!owner.editor.isDisposed() && owner.selected != null) {

            int offset = owner.editor.getCaretModel().getCurrentCaret().getOffset();
            TextRange range = PsiTextUtil.expandToLines(owner.selected);
            // A caret inside the line-expanded block keeps its place; one outside moves to the
            // navigation element's text offset.
            if (!range.contains(offset)) {
                owner.editor.getCaretModel().getCurrentCaret().moveToOffset(owner.selected.getNavigationElement().getTextOffset());
            }
        }

        // Runs even when the editor is disposed or nothing is selected.
        owner.reset();
    }
}
