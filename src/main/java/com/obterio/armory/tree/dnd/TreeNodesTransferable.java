package com.obterio.armory.tree.dnd;

import com.intellij.ide.dnd.TransferableWrapper;

import javax.swing.tree.TreeNode;

/**
 * The payload of a drag started in a tree: the nodes selected when the drag began.
 */
public class TreeNodesTransferable implements TransferableWrapper {
    final TreeNode[] nodes;

    TreeNodesTransferable(TreeNode[] nodes) {
        this.nodes = nodes;
    }

    public TreeNode[] getTreeNodes() {
        return nodes;
    }
}
