/*
 * Box menu action that calls resetRoots on the selected tree's model, next to the clear-all action
 * in the box menu.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

public class VPBoxResetRootsAction extends VPInTreeAction
        implements DumbAware, IVPDynamicAction {
    static final String CFG_KEY = "action.box.resetRoots.cfg";
    static final String DSC_KEY = "action.box.resetRoots.dsc";


    public VPBoxResetRootsAction() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Restart);
    }


    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) {
            return;
        }
        // Runs straight away with no confirmation step.
        tree.getTreeModel().resetRoots();
    }

    @Override
    public void update(AnActionEvent e) {
        Presentation presentation = e.getPresentation();
        // Uses the same lookup as actionPerformed, so the item is disabled exactly when the action
        // would return early.
        VPTree tree = getTreeForPresentation(e);
        if (tree == null) {
            presentation.setEnabled(false);
            return;
        }
        presentation.setEnabled(true);
    }
}
