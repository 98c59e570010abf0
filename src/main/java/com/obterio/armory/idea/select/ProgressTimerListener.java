/*
 * Listener for TreeStateSaver's progress timer; each tick only checks the owner's stop button and
 * returns, changing no state.
 */
package com.obterio.armory.idea.select;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProgressTimerListener implements ActionListener {
  final TreeStateSaver owner;

  ProgressTimerListener(
      final TreeStateSaver owner
      ) {
  	this.owner=owner;
  }

  @Override public void actionPerformed(
      final ActionEvent event
      ) {
    if (this.owner.stopButton != null) {
      return;
    }
  }
}
