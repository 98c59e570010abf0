/*
 * Removes hand-set ordering from the children of the selected nodes. Children whose stored
 * position is not -1 are collected and handed to treeSorter.reinsertNodes. Both update and
 * actionPerformed use the same helper, so the item is visible exactly when running it would
 * reinsert at least one node. Unlike the node-level variant, this action hides itself rather than
 * disabling.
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

import org.jetbrains.annotations.Nullable;

public class VPActionCancelHandChildrenOrder extends VPInTreeAction implements IVPDynamicAction {
    private static final String RUN_KEY = "action.node.CancelHandChildrenOrder.run";
    private static final String CFG_KEY = "action.node.CancelHandChildrenOrder.cfg";
    private static final String DSC_KEY = "action.node.CancelHandChildrenOrder.dsc";

    public VPActionCancelHandChildrenOrder() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;

        // The helper returns null instead of an empty list, so this one check covers both a
        // missing selection and a selection with no reordered children.
        ArrayList<VpTreeNode> nodes = collectReorderedChildren(tree);
        if (nodes != null) {
            tree.project.treeSorter.reinsertNodes(nodes);
        }
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        try {
            VPTree tree = getTreeForPresentation(e);
            // VPNotUsedException is used only as a jump to the catch block that hides the item.
            if (tree == null) throw new VPNotUsedException();

            ArrayList<VpTreeNode> nodes = collectReorderedChildren(tree);
            if (nodes == null) throw new VPNotUsedException();
            e.getPresentation().setVisible(true);
        } catch (VPNotUsedException nu) {
            e.getPresentation().setVisible(false);
        }
    }

    @Nullable
    private ArrayList<VpTreeNode> collectReorderedChildren(VPTree tree) {
        VpTreeNode[] selectedRoots = tree.getSelectedNodes();
        if (selectedRoots == null) return null;

        ArrayList<VpTreeNode> reordered = new ArrayList<>();

        for (VpTreeNode eachRoot : selectedRoots) {
            for (int i = 0; i < eachRoot.getChildCount(); i++) {
                VpTreeNode each = (VpTreeNode) eachRoot.getChildAt(i);
                // A position of -1 marks a node with no hand-set place. For example, children A
                // (-1), B (2) and C (-1) give the list [B].
                if (tree.project.nodeInfoManager.findNode(each).getPosition() != -1) {
                    reordered.add(each);
                }
            }
        }

        // With an empty list this returns null, so callers never receive an empty list.
        if (reordered.size() == 0) return null;
        return reordered;
    }
}
