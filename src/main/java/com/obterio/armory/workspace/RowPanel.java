/*
 * horizontal strip of element panels for one workspace; selectedIndex is the element chosen within
 * this row
 */
package com.obterio.armory.workspace;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

class RowPanel extends JPanel {
	WorkspaceTab tab;
	int selectedIndex;
	final WorkspaceList owner;
	
	RowPanel(WorkspaceList owner, WorkspaceTab tab) {
		super(new GridBagLayout());
		this.owner = owner;
		this.tab = tab;
	}
}
