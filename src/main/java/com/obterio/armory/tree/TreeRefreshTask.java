package com.obterio.armory.tree;

class TreeRefreshTask implements Runnable {

    final VPTree tree;

    TreeRefreshTask(VPTree tree) {
        this.tree = tree;
    }

    /**
     * Marks a reveal as requested before syncing from source, so the selection that follows sees the flag.
     */
    public void run() {
        tree.project.treeBuilder.pendingReveal = true;
        tree.project.treePanelHolder.sourceSync.sync();
    }
}
