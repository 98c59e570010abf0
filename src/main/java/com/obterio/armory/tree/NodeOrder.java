package com.obterio.armory.tree;

/**
 * Hand order of a tree's nodes among their siblings. A move pins the node's position in the
 * controller's node info and inserts the node again, so every tab shows the new order.
 */
public class NodeOrder {
    final VPTree tree;

    NodeOrder(VPTree tree) {
        this.tree = tree;
    }

    /**
     * Returns -1 for a node with no parent.
     */
    public int indexOf(VpTreeNode node) {
        VpTreeNode parent = node.getParentNode();
        if (parent == null) {
            return -1;
        }
        return parent.getIndex(node);
    }

    public void moveTo(VpTreeNode node, int index) {
        VpTreeNode parent = node.getParentSkippingGroup();
        tree.project.nodeInfoManager.findOrCreateNode(node).setOrder(index);
        tree.project.treeSorter.removeNode(node);
        tree.project.treeSorter.moveNode(parent, node);
    }
}
