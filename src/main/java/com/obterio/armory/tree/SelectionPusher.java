package com.obterio.armory.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Pushes the selection of the current tree to the controller's main tree, so that the data
 * context (navigation, copy, delete) sees the nodes selected here. Other trees of the group are
 * left alone.
 */
class SelectionPusher implements TreeSelectionListener {
    final VPTree tree;

    SelectionPusher(VPTree tree) {
        this.tree = tree;
    }

    public void valueChanged(TreeSelectionEvent e) {
        if (tree.project.getCurrentItem() != tree) {
            return;
        }
        tree.normalizeSelection();
    }
}
