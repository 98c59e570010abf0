/*
 * Moves keyboard focus to the current tree after a select-in;
 * ScrollSelectInTarget.requestFocusLater runs it later on the Swing thread.
 */
package com.obterio.armory.idea.select;

import com.intellij.openapi.wm.IdeFocusManager;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.tree.VPTree;

class FocusTreeRunnable implements Runnable {
  final ScrollSelectInTarget target;

  FocusTreeRunnable(
      final ScrollSelectInTarget target
      ) {
    this.target=target;
  }

  @Override public void run() {
    try {
    	// Does nothing unless the tool window is active, so focus is not pulled into a hidden
    	// window.
    	if(!this.target.holder.controller.toolWindow.isActive()){
    		return;
    	}
    	// Leaves focus alone when some VPTree already holds it.
    	if(IdeFocusManager.getInstance(this.target.holder.project).getFocusOwner() instanceof VPTree){
    		return;
    	}
			final VPTree tree = this.target.holder.controller.getCurrentItem();
			if (tree == null) {
				return;
			}
			tree.requestFocus();
    } catch (final Exception e) {
      e.printStackTrace(ArmoryLog.stdoutStream());
    }
  }
}
