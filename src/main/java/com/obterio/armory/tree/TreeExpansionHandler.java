package com.obterio.armory.tree;

import com.obterio.armory.etc.conf.VPConfig;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

class TreeExpansionHandler implements TreeExpansionListener {
    final VPTree tree;

    TreeExpansionHandler(VPTree tree) {
        this.tree = tree;
    }

    /**
     * Auto-width is recomputed on collapse as well as expand, so the tab can shrink again. The
     * tree's UI hears of the change after this listener, so its new width is read later.
     */
    public void treeCollapsed(TreeExpansionEvent event) {
        if (VPConfig.getInstance().TREE_AUTO_WIDTH)
            SwingUtilities.invokeLater(this.tree.holder::updateWidth);
    }

    public void treeExpanded(TreeExpansionEvent event) {
        TreePath path = event.getPath();
        if (path == null) return;

        VpTreeNode node = (VpTreeNode)path.getLastPathComponent();
        // Leaf expansions are ignored; revealNode needs at least one child.
        if (node.getChildCount() == 0) return;

        this.tree.revealNode(node);

        if (VPConfig.getInstance().TREE_AUTO_WIDTH)
            SwingUtilities.invokeLater(this.tree.holder::updateWidth);
    }
}
