/*
 * Wraps one source-tree node in a new VpTreeNode and has the controller's tree sorter place it
 * under the given parent; TreeNodeProcessor.expandChildren runs it inside a read action.
 */
package com.obterio.armory.tree;

import javax.swing.tree.DefaultMutableTreeNode;

class NodeInsertTask implements Runnable {
  final DefaultMutableTreeNode node;
  final VpTreeNode parentNode;
  final TreeNodeProcessor processor;

  NodeInsertTask(TreeNodeProcessor processor, DefaultMutableTreeNode node, VpTreeNode parentNode) {
    this.processor = processor;
    this.node = node;
    this.parentNode = parentNode;
  }

  @Override
  public void run() {
    VpTreeNode child = new VpTreeNode(node, this.processor.context);
    this.processor.context.treeSorter.moveNode(parentNode, child);
  }
}
