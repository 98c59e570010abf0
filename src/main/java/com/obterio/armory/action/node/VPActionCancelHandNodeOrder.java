/*
 * Removes hand-set ordering from the selected nodes themselves. Nodes whose stored position is not
 * -1 are passed to treeSorter.reinsertNodes. Update applies the same position test, so the item is
 * enabled only when at least one selected node qualifies. Here the item is disabled rather than
 * hidden.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.Messages2;

import java.util.ArrayList;

public class VPActionCancelHandNodeOrder extends VPInTreeAction implements IVPDynamicAction {
    private static final String RUN_KEY = "action.node.CancelHandOrder.run";
    private static final String CFG_KEY = "action.node.CancelHandOrder.cfg";
    private static final String DSC_KEY = "action.node.CancelHandOrder.dsc";

    public VPActionCancelHandNodeOrder() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;

        VpTreeNode[] selectedRoots = tree.getSelectedNodes();
        if (selectedRoots == null) return;

        ArrayList<VpTreeNode> reordered = new ArrayList<>();
        for (VpTreeNode each : selectedRoots) {
            // Only nodes with a stored position (not -1) are reinserted. For example, a selection
            // of X (-1) and Y (0) reinserts just Y.
            if (tree.project.nodeInfoManager.findNode(each).getPosition() != -1) {
                reordered.add(each);
            }
        }
        // reinsertNodes is never called with an empty list.
        if (reordered.size() == 0) return;

        tree.project.treeSorter.reinsertNodes(reordered);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        try {
            VPTree tree = getTreeForPresentation(e);
            if (tree == null) throw new VPNotUsedException();

            VpTreeNode[] selectedRoots = tree.getSelectedNodes();
            if (selectedRoots == null) throw new VPNotUsedException();

            boolean canRevert = false;
            // The loop stops at the first qualifying node, because a single match is enough to
            // enable the item.
            for (VpTreeNode each : selectedRoots) {
                if (tree.project.nodeInfoManager.findNode(each).getPosition() != -1) {
                    canRevert = true;
                    break;
                }
            }
            if (!canRevert) throw new VPNotUsedException();
            e.getPresentation().setEnabled(true);
        } catch (VPNotUsedException nu) {
            // Every failed check lands here and disables the item while leaving it visible.
            e.getPresentation().setEnabled(false);
        }
    }
}
