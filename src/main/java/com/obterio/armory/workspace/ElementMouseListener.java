/*
 * one listener shared by all element panels; a press selects the pressed panel's row and the panel
 * within that row, and a double click opens it
 */
package com.obterio.armory.workspace;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ElementMouseListener extends MouseAdapter {
	final WorkspaceList owner;
	
	ElementMouseListener(WorkspaceList owner) {
		this.owner = owner;
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		ElementPanel source = (ElementPanel) e.getSource();
		owner.selectedIndex = owner.tabs.indexOf(source.row.tab);
		// the z-order follows add order, which buildTabRow keeps equal to the element's index
		source.row.selectedIndex = source.row.getComponentZOrder(source); 
		owner.tabPanel.repaint();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			owner.openSelected();
		}
	}
	
}
