package com.obterio.armory.workspace;

import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;

/**
 * callback to run when the list entry is opened
 */
class ActivateTask implements Runnable {
	final TreeGroup workspace;

	final ArmoryTab element;
	final WorkspaceList owner;
	
	ActivateTask(WorkspaceList owner, TreeGroup workspace, ArmoryTab element) {
		this.owner = owner;
		this.workspace = workspace;
		this.element = element;
	}
	
	/**
	 * if the element is no longer in the current group, nothing is shown; a hidden tool window is
	 * activated first and the tree is activated afterwards
	 */
	@Override
	public void run() {
		workspace.select();
		if (!owner.context.sourceLoader.getCurrentGroup().tabs.contains(element))
			return;
		if (!owner.context.toolWindow.isVisible()) {
			VPTree tree = element.tree;
			owner.context.toolWindow.activate(new ActivateCallback(this, tree));
		} else {
			element.tree.activate();
		}
	}
}
