package com.obterio.armory.workspace;

import com.intellij.ui.Gray;
import com.intellij.ui.JBColor;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.groups.TreeGroup;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;

class WorkspaceTab extends JPanel {
	TreeGroup workspace;
	RowPanel row;
	
	final WorkspaceList owner;
	
	WorkspaceTab(WorkspaceList owner, TreeGroup workspace) {
		super(new BorderLayout());
		this.owner = owner;
		this.workspace = workspace;
	}
	
	/**
	 * recomputed on each paint so the highlight follows selectedIndex; ElementBorder uses this
	 * colour to hide unselected borders; the look and feel asks already while JPanel constructs,
	 * before owner is set
	 */
	@Override public Color getBackground() {
		if (owner != null && owner.tabs.indexOf(this) == owner.selectedIndex)
			return new JBColor(Gray._233, Gray._40);
		return UIUtil.getTreeBackground();
	}
}
