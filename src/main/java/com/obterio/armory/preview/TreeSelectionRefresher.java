/*
 * Listener on the IDE project tree, added by show, that passes every selection change to the tree
 * builder's applySelection without looking at the event.
 */
package com.obterio.armory.preview;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionRefresher implements TreeSelectionListener {

    final ArmoryProjectController owner;

    TreeSelectionRefresher(ArmoryProjectController owner) {
        this.owner = owner;
    }

    public void valueChanged(TreeSelectionEvent treeSelectionEvent) {
        this.owner.treeBuilder.applySelection();
    }
}
