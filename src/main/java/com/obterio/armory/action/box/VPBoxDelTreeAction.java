/*
 * Box menu action that removes the selected tree box from its group. It never removes the last
 * box: with fewer than two tabs, both update and actionPerformed refuse. A box not found in its
 * group's tabs is also left alone.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

public class VPBoxDelTreeAction extends VPInTreeAction implements DumbAware {
    static final String RUN_KEY = "action.box.delTreeView.run";
    static final String CFG_KEY = "action.box.delTreeView.cfg";
    static final String DSC_KEY = "action.box.delTreeView.dsc";

    public VPBoxDelTreeAction() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Delete);

    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) {
            return;

        }
        // Rechecked here, not only in update, so the group keeps at least one box even if the
        // presentation state is stale.
        if (tree.holder.group.tabs.size() < 2) {
            return;

        }
        int index = tree.holder.group.tabs.indexOf(tree.holder);
        if (index == -1) {
            return;

        }
        // Removal goes through the panel holder of the box's own controller, with the same holder
        // passed in that was just found in the tabs.
        tree.holder.controller.panelHolder
                .removeItem(tree.holder, true);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        Presentation presentation = e.getPresentation();
        VPTree tree = getTreeForPresentation(e);
        if (tree == null || tree.holder.group.tabs.size() < 2) {
            presentation.setEnabled(false);
            return;
        }
        presentation.setEnabled(true);
    }


}
