package com.obterio.armory.workspace;

import com.obterio.armory.tree.VPTree;

/**
 * runs once the tool window is activated and activates the tree only then
 */
class ActivateCallback implements Runnable {
	final VPTree view;
	final ActivateTask task;
	
	ActivateCallback(ActivateTask task, VPTree view) {
		this.task = task;
		this.view = view;
	}

	@Override
	public void run() {
		view.activate();
	}
	
}
