package com.obterio.armory.idea.select;

class ProgressUpdater implements Runnable {
  final TreeStateSaver owner;

  ProgressUpdater(
      final TreeStateSaver owner_
      ) {
  	this.owner=owner_;
  }

  /**
   * Maps the second phase onto the upper half of the bar with integer division. Example: maximum
   * 21 gives width 10; 30 of 60 nodes done gives 10 + 5 = 15.
   */
  @Override public void run() {
    final int _width=this.owner.progressBar.getMaximum() / 2;
    final int _increment=this.owner.doneNodes * _width / this.owner.totalNodes;
    this.owner.progressBar.setValue(_width + _increment);
    // Clearing this lets ProgressTicker queue the next update.
    this.owner.updatePending=false;
  }
}
