/*
 * Records one queued expansion: the wrapped IDE node, its wrapper, and the target tree.
 */
package com.obterio.armory.idea.select;

import javax.swing.tree.DefaultMutableTreeNode;

import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

class PendingExpansion {
    DefaultMutableTreeNode node;
    VpTreeNode item;
    VPTree panel;
}
