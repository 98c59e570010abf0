package com.obterio.armory.tree;

import javax.swing.tree.TreePath;

/**
 * Expands a node on a later event-queue pass. Everything is checked again at run time, since the
 * tree or project may be gone by then.
 */
class DeferredExpander
        implements Runnable
{
    final VpTreeNode node;
    final VPTree tree;

    DeferredExpander(VPTree tree, VpTreeNode node)
    {
        this.tree = tree;
        this.node = node; }

    public void run() {
        if (!this.tree.isActive()) {
            return;
        }
        if (this.tree.project.disposed) {
            return;
        }
        // Expansion is skipped when the node is no longer under the controller's root, or when it
        // no longer has a path in the model.
        if (!this.node.hasAncestor(this.tree.project.rootNode)) return;
        TreePath path = this.tree.getTreeModel().pathTo(this.node);
        if (path == null) return;
        this.tree.expandPath(path);
    }
}
