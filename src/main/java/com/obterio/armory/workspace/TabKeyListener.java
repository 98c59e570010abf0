/*
 * key handling for the popup's focused panel: left, right, home and end move the element choice
 * inside the selected row, up and down move between rows with wrap-around, and enter opens the
 * choice; every change ends in a repaint so borders and backgrounds follow
 */
package com.obterio.armory.workspace;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TabKeyListener extends KeyAdapter {
	final WorkspaceList owner;
	TabKeyListener(WorkspaceList owner) {
		this.owner = owner;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		WorkspaceTab selectedTab = owner.tabs.get(owner.selectedIndex);
		RowPanel row = selectedTab.row;
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_ENTER) {
			owner.openSelected();
		} else if(keyCode == KeyEvent.VK_HOME) {
			if (row.selectedIndex <= 0)
				return;
			row.selectedIndex = 0;
			owner.tabPanel.repaint();
		} else if (keyCode == KeyEvent.VK_END) {
			// the upper bound is the row's element count minus one; in an empty workspace it is
			// -1, so the key does nothing
			if (row.selectedIndex >= (selectedTab.workspace.tabs.size() - 1))
				return;
			row.selectedIndex = selectedTab.workspace.tabs.size() - 1;
			owner.tabPanel.repaint();
		} else if (keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_KP_RIGHT) {
			if (row.selectedIndex >= (selectedTab.workspace.tabs.size() - 1))
				return;
			row.selectedIndex++;
			owner.tabPanel.repaint();
		} else if (keyCode == KeyEvent.VK_LEFT || keyCode == KeyEvent.VK_KP_LEFT) {
			if (row.selectedIndex <= 0)
				return;
			row.selectedIndex--;
			owner.tabPanel.repaint();
		} else if (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_KP_DOWN) {
			// with fewer than two rows there is no other row to move to
			if (owner.tabs.size() < 2)
				return;
			// past the last row it wraps to the first: with three rows, index 2 becomes 0
			if (owner.selectedIndex >= (owner.tabs.size() - 1))
				owner.selectedIndex = 0;
			else
				owner.selectedIndex++;
			owner.tabPanel.repaint();
		} else if (keyCode ==  KeyEvent.VK_UP || keyCode == KeyEvent.VK_KP_UP) {
			if (owner.tabs.size() < 2)
				return;
			// before the first row it wraps to the last: with three rows, index 0 becomes 2
			if (owner.selectedIndex <= 0)
				owner.selectedIndex = owner.tabs.size() - 1;
			else
				--owner.selectedIndex;
			owner.tabPanel.repaint();
		}
	}
}
