/*
 * toolbar action bound to one workspace row; a click asks the list to remove that row and dispose
 * its workspace, and nothing happens when only one group remains
 */
package com.obterio.armory.workspace;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.Icon;

class DeleteAction extends AnAction {

	final WorkspaceTab tab;
	final WorkspaceList owner;
	
	DeleteAction(WorkspaceList owner, Icon icon, WorkspaceTab tab) {
		super(icon);
		this.owner = owner;
		this.tab = tab;
	}
	
	@Override
	public void actionPerformed(AnActionEvent e) {
		owner.removeTab(tab);
	}

}
