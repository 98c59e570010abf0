/*
 * Passes the selected nodes of the current tree to a RootsToOtherTask, after checking that there
 * is a tree, at least one tab in its group and a non-empty selection.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.ui.RootsToOtherTask;
import com.obterio.armory.preview.Messages2;

public class VPActionAddTreeRootsToOther extends VPInTreeAction {
    private static final String RUN_KEY = "action.node.AddRootsToOther.run";
    private static final String CFG_KEY = "action.node.AddRootsToOther.cfg";
    private static final String DSC_KEY = "action.node.AddRootsToOther.dsc";

    public VPActionAddTreeRootsToOther() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;
        // An empty tab group means there is nowhere to send the nodes, so the action stops before
        // creating the task.
        if (tree.holder.group.tabs.size() < 1) return;
        if (tree.getSelectedNodesList().size() == 0) return;

        // The task is not stored, so all of its work starts from its constructor.
        new RootsToOtherTask(tree);
    }

    @Override
    public void update(AnActionEvent e) {
        VPTree tree = getTreeForPresentation(e);

        e.getPresentation().setText(Messages2.message(RUN_KEY));
        // Enabling also requires this tree's holder to be one of the group's tabs (index zero or
        // more), which actionPerformed itself does not check.
        e.getPresentation().setEnabled(tree != null && tree.holder.group.tabs.size() >= 1 && tree.holder.group.tabs.indexOf(tree.holder) >= 0);
    }
}
