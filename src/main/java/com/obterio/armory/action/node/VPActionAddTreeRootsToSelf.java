/*
 * Moves the selected nodes within the same tree by way of NodeMoveChecker, with that tree set as
 * the target. Update builds the same checker and asks canExecute, so the item is enabled only when
 * the move would be allowed.
 */
package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.ui.NodeMoveChecker;
import com.obterio.armory.preview.Messages2;

public class VPActionAddTreeRootsToSelf extends VPInTreeAction {
    private static final String RUN_KEY = "action.node.rootAddSelf.run";
    private static final String CFG_KEY = "action.node.rootAddSelf.cfg";
    private static final String DSC_KEY = "action.node.rootAddSelf.dsc";

    public VPActionAddTreeRootsToSelf() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.ObjectBrowser.CompactEmptyPackages);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;


        // The tree is both the source and the target of the move, and the move runs without
        // confirmation.
        new NodeMoveChecker(tree).target(tree).setConfirm(false).execute();
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        // The label is set before the null check, so it is correct even when the item ends up
        // disabled.
        VPTree tree = getTreeForPresentation(e);

        if (tree == null) {
            e.getPresentation().setEnabled(false);
            return;
        }
        // This is the same checker setup as actionPerformed except for the confirm flag, which
        // does not affect whether the move can run.
        e.getPresentation().setEnabled(new NodeMoveChecker(tree).target(tree).canExecute());
    }
}
