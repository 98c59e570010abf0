/*
 * one listener per workspace row; a press makes that row the list's selection and repaints, and a
 * double click opens the row's chosen element
 */
package com.obterio.armory.workspace;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class TabMouseListener extends MouseAdapter {
	final WorkspaceTab tab;
	final WorkspaceList owner;
	TabMouseListener(WorkspaceList owner, WorkspaceTab tab) {
		this.owner = owner;
		this.tab = tab;
	}
	@Override
	public void mousePressed(MouseEvent e) {
		owner.selectedIndex = owner.tabs.indexOf(tab);
		owner.tabPanel.repaint();
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			owner.openSelected();
		}
	}
}
