package com.obterio.armory.workspace;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.Icon;

/**
 * toolbar action bound to one workspace row; a click moves that row and its workspace one place
 * up, and nothing happens on the first row
 */
class MoveUpAction extends AnAction {

	final WorkspaceTab tab;
	final WorkspaceList owner;
	
	MoveUpAction(WorkspaceList owner, Icon icon, WorkspaceTab tab) {
		super(icon);
		this.owner = owner;
		this.tab = tab;
	}
	
	@Override
	public void actionPerformed(AnActionEvent e) {
		owner.moveTab(tab, true);
	}

}
