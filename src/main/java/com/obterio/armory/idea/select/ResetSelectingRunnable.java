/*
 * Runs when a select-in has been processed: it hides the wait panel and queues a focus request for
 * the tree.
 */
package com.obterio.armory.idea.select;

class ResetSelectingRunnable implements Runnable {
  final ScrollSelectInTarget target;

  ResetSelectingRunnable(
      final ScrollSelectInTarget target
      ) {
    this.target=target;
  }

  @Override public void run() {
    this.target.holder.controller.panelHolder.setWaitVisible(false);
    this.target.requestFocusLater();
  }
}
