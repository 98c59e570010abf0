package com.obterio.armory.tree;

class TreeRefreshTask implements Runnable {

    final VPTree tree;

    TreeRefreshTask(VPTree tree) {
        this.tree = tree;
    }

    /**
     * Marks a refresh as requested before running the updater, so update() already sees the flag.
     */
    public void run() {
        tree.controller.state.refreshRequested = true;
        tree.controller.treeController.updater.update();
    }
}
