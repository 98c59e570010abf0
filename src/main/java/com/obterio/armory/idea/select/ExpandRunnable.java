/*
 * Runs on the background thread started by TreeStateSaver.startExpansion: expands the children of
 * the controller's root node, reporting each step to the progress callback, then queues the finish
 * notice on the Swing thread.
 */
package com.obterio.armory.idea.select;

import javax.swing.SwingUtilities;

class ExpandRunnable implements Runnable {
  final TreeStateSaver owner;
  final Runnable callback;

  ExpandRunnable(
  		final TreeStateSaver owner,
      final Runnable callback
      ) {
  	this.owner=owner;
  	this.callback=callback;
  }

  @Override public void run() {
    this.owner.treeHolder.controller.treeBuilder.expandChildren(this.owner.treeHolder.controller.rootNode, this.callback);
    SwingUtilities.invokeLater(new ExpandFinishedRunnable(this));
  }
}
