/*
 * Sets the progress bar on the Swing thread during tree expansion, then clears the pending flag so
 * ProgressTicker may queue the next update.
 */
package com.obterio.armory.idea.select;

class ProgressUpdater implements Runnable {
  final TreeStateSaver owner;

  ProgressUpdater(
      final TreeStateSaver owner
      ) {
  	this.owner=owner;
  }

  @Override public void run() {
    final int halfWidth=this.owner.progressBar.getMaximum() / 2;
    // Expansion fills the upper half of the bar: with maximum 21, halfWidth is 10, and 30 of 60
    // nodes done gives 10 + 30*10/60 = 15.
    final int increment=this.owner.doneNodes * halfWidth / this.owner.totalNodes;
    this.owner.progressBar.setValue(halfWidth + increment);
    this.owner.updatePending=false;
  }
}
