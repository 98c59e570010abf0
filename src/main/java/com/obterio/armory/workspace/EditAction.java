/*
 * action that opens the chosen element of the selected row; show binds it to the editElement
 * shortcut keys on the popup panel
 */
package com.obterio.armory.workspace;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

class EditAction extends AnAction {
	
	final WorkspaceList owner;
	
	EditAction(WorkspaceList owner) {
		this.owner = owner;
	}
	
	@Override
	public void actionPerformed(AnActionEvent e) {
		owner.openSelected();
	}
	
}
