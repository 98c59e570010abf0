/*
 * toolbar action for the list's add button; a click makes the owning list create a new workspace,
 * lay it out and select it
 */
package com.obterio.armory.workspace;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.Icon;

class AddAction extends AnAction {

	final WorkspaceList owner;

	AddAction(WorkspaceList owner, Icon icon) {
		super(icon);
		this.owner = owner;
	}

	@Override
	public void actionPerformed(AnActionEvent e) {
		owner.addWorkspace();
	}
}
