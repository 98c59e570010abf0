package com.obterio.armory.idea.select;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Runs on the event thread once a node of the IDE tree is expanded: makes sure the tree shows it
 * expanded, moves the progress bar one step and goes on with the next expansion.
 */
class ExpandCallback implements Runnable {
    final TreeStateSaver owner;
    final JTree tree;
    final DefaultTreeModel treeModel;
    final DefaultMutableTreeNode node;
    final Runnable callback;

    ExpandCallback(TreeStateSaver owner, JTree tree, DefaultTreeModel treeModel, DefaultMutableTreeNode node, Runnable callback) {
        this.owner = owner;
        this.tree = tree;
        this.treeModel = treeModel;
        this.node = node;
        this.callback = callback;
    }

    @Override public void run() {
        this.tree.expandPath(new TreePath(this.treeModel.getPathToRoot(this.node)));
        this.owner.progressBar.setValue(this.owner.progressBar.getValue() + 1);
        this.callback.run();
    }
}
