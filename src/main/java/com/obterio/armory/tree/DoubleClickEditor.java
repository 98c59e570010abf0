/*
 * Asks the controller's declaration dispatcher to notify about the given tree when run, typically
 * after a double-click.
 */
package com.obterio.armory.tree;

class DoubleClickEditor implements Runnable
{
    final VPTree tree;

    DoubleClickEditor(VPTree tree)
    {
        this.tree = tree; }

    public void run() {
        this.tree.project.declarationDispatcher.notifyNode(this.tree);
    }
}
