/*
 * Moves the single selected node one place earlier among its siblings by calling
 * treeSorter.shiftNode. Update disables the item when there is no tree, no selected node, no
 * parent, or when the node is already the first child.
 */
package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.Messages2;

public class VPActionMoveElementUp extends VPInTreeAction {
    private static final String RUN_KEY = "action.node.moveUp.run";
    private static final String CFG_KEY = "action.node.moveUp.cfg";
    private static final String DSC_KEY = "action.node.moveUp.dsc";

    public VPActionMoveElementUp() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Ide.Dnd.Bottom);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;
        // Passing true asks treeSorter for an upward move, while the down action passes false.
        tree.project.treeSorter.shiftNode(tree, true);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        try {
            VPTree tree = getTreeForPresentation(e);
            if (tree == null) throw new VPNotUsedException();

            // Only one selected node is considered. A null result disables the item.
            VpTreeNode node = tree.getSelectedNode();
            if (node == null) throw new VPNotUsedException();

            VpTreeNode parent = tree.getTreeModel().parentOf(node);
            // The root, or any node without a parent, cannot be moved among siblings.
            if (parent == null) throw new VPNotUsedException();

            // The first child (index 0) cannot move up. Index 1 or higher enables the item. For
            // example, the second of three children is enabled.
            if (tree.getTreeModel().getIndexOfChild(parent, node) < 1) throw new VPNotUsedException();

            e.getPresentation().setEnabled(true);
        } catch (VPNotUsedException nu) {
            e.getPresentation().setEnabled(false);
        }
    }
}
