/*
 * Walks every visible row of every tab's tree, from the bottom row up, and reports each row's node
 * as changed to that tab's model so that the node is rendered again. It then clears the
 * controller's refreshScheduled flag so another refresh can be queued.
 */
package com.obterio.armory.preview;

import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VpTreeNode;

import javax.swing.tree.TreePath;

class TreeRefreshTask implements Runnable {
    final ArmoryProjectController owner;

    TreeRefreshTask(ArmoryProjectController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (ArmoryTab tab : owner.getPanels()) {
            for (int j = tab.tree.getRowCount() - 1; j >= 0; j--) {
                TreePath path = tab.tree.getPathForRow(j);
                tab.model.nodeChanged((VpTreeNode) path.getLastPathComponent());
            }
        }
        owner.refreshScheduled = false;
    }
}
