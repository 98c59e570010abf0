/*
 * Box menu action that opens TreeTitleDialog for the selected tree.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.ui.TreeTitleDialog;
import com.obterio.armory.preview.Messages2;

public class VPBoxTitleDlgAction extends VPInTreeAction
        implements DumbAware, IVPDynamicAction {
    static final String CFG_KEY = "action.box.SetTitle.cfg";
    static final String DSC_KEY = "action.box.SetTitle.dsc";


    public VPBoxTitleDlgAction() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Edit);
    }


    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) {
            return;
        }
        // Only the constructor is called and the instance is not kept, so the dialog's own code
        // does all the work.
        new TreeTitleDialog(tree);
    }

    @Override
    public void update(AnActionEvent e) {
        Presentation presentation = e.getPresentation();
        // Disabled when no started controller has a current tree, the same case in which
        // actionPerformed returns early.
        VPTree tree = getTreeForPresentation(e);
        if (tree == null) {
            presentation.setEnabled(false);
            return;
        }
        presentation.setEnabled(true);

    }

}
