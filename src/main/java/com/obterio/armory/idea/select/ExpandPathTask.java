/*
 * Runs later on the event thread to expand and select a node that was queued as a pending
 * expansion. It does nothing if the node's tab is no longer active or the node has left the
 * controller's root tree.
 */
package com.obterio.armory.idea.select;

import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import javax.swing.tree.TreePath;

class ExpandPathTask implements Runnable {
    final PendingExpansion pending;
    final ProjectTreeListener listener;

    ExpandPathTask(ProjectTreeListener listener, PendingExpansion pending) {
        this.listener = listener;
        this.pending = pending;
    }

    public void run() {
        // make sure the item's ancestor is still registered:
        VPTree panel = pending.panel;
        VpTreeNode item = pending.item;
        if (!panel.isActive())
            return;
        if (!item.hasAncestor(listener.controller.rootNode))
            return;
        // When the model no longer yields a path to the node, nothing is expanded or selected.
        TreePath path = panel.getTreeModel().pathTo(item);
        if (path != null) {
            panel.expandPath(path);
            panel.selectNode(item, true);
        }
    }
}
