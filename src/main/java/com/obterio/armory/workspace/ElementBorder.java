/*
 * 3-pixel line border around one element panel whose colour follows the selection and is picked
 * again on every paint
 */
package com.obterio.armory.workspace;

import com.intellij.ui.JBColor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.border.LineBorder;

class ElementBorder extends LineBorder {
	ElementPanel elementPanel;
	final WorkspaceList owner;

	ElementBorder(WorkspaceList owner, ElementPanel elementPanel) {
		super(JBColor.BLACK, 3);
		this.owner = owner;
		this.elementPanel = elementPanel;
	}
	
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		// blue for the chosen element of the selected row, pale blue for a row's own choice in
		// other rows, else the row background, which hides the line
		if (elementPanel.row.getComponentZOrder(elementPanel) == elementPanel.row.selectedIndex) {
			if (owner.tabs.get(owner.selectedIndex) == elementPanel.row.tab)
				lineColor = new Color(0, 0, 255);
			else
				lineColor = new Color(128, 128, 255);
		} else {
			lineColor = elementPanel.row.tab.getBackground();
		}
		super.paintBorder(c, g, x, y, width, height);
	}
}
