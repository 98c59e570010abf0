/*
 * Counts nodes as they finish expanding and, on every tenth node, queues a progress bar update on
 * the Swing thread unless one is still pending.
 */
package com.obterio.armory.idea.select;

import javax.swing.SwingUtilities;

class ProgressTicker implements Runnable {
	final TreeStateSaver owner;
	final Runnable callback;

  ProgressTicker(
  		final TreeStateSaver owner,
      final Runnable callback
      ) {
  	this.owner=owner;
  	this.callback=callback;
  }

  @Override public void run() {
    this.owner.doneNodes+=1;
    if ((this.owner.doneNodes % 10) != 0) {
      return;
    }
    // ProgressUpdater clears updatePending, so at most one update is queued at a time; for
    // example, if ticks 10 and 20 both arrive before it runs, only one update is queued.
    if (this.owner.updatePending) {
      return;
    }
    this.owner.updatePending=true;
    SwingUtilities.invokeLater(this.callback);
  }
}
