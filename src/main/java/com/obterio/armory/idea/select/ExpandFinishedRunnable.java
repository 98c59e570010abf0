/*
 * Tells the tree panel holder that expansion has finished; ExpandRunnable queues this on the Swing
 * event thread.
 */
package com.obterio.armory.idea.select;

class ExpandFinishedRunnable implements Runnable {
  final ExpandRunnable owner;

  ExpandFinishedRunnable(
      final ExpandRunnable owner
      ) {
    this.owner=owner;
  }

  @Override public void run() {
    this.owner.owner.treeHolder.onExpansionFinished();
  }
}
