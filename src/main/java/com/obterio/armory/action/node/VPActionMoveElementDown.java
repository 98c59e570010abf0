/*
 * Moves the single selected node one place later among its siblings by calling
 * treeSorter.shiftNode. Update disables the item when there is no tree, no selected node, no
 * parent, or when the node is already the last child, so the shift is only offered when a later
 * sibling exists.
 */
package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.Messages2;

public class VPActionMoveElementDown extends VPInTreeAction {
    private static final String RUN_KEY = "action.node.moveDown.run";
    private static final String CFG_KEY = "action.node.moveDown.cfg";
    private static final String DSC_KEY = "action.node.moveDown.dsc";

    public VPActionMoveElementDown() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Ide.Dnd.Top);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;
        // Passing false asks treeSorter for a downward move, while the up action passes true.
        tree.project.treeSorter.shiftNode(tree, false);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        try {
            VPTree tree = getTreeForPresentation(e);
            if (tree == null) throw new VPNotUsedException();

            // getSelectedNode gives a single node, so the checks below concern one node only.
            VpTreeNode node = tree.getSelectedNode();
            if (node == null) throw new VPNotUsedException();

            VpTreeNode parent = tree.getTreeModel().parentOf(node);
            // A node without a parent, such as the root, has no siblings to move past.
            if (parent == null) throw new VPNotUsedException();

            // The last child cannot move down. With three children, index 2 is at least 3 - 1 and
            // is disabled, while index 1 is enabled. An only child (index 0, count 1) is also
            // disabled.
            if (tree.getTreeModel().getIndexOfChild(parent, node) >= tree.getTreeModel().getChildCount(parent) - 1)
                throw new VPNotUsedException();

            e.getPresentation().setEnabled(true);
        } catch (VPNotUsedException nu) {
            e.getPresentation().setEnabled(false);
        }
    }
}
