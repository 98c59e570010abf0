package com.obterio.armory.workspace;

import com.intellij.util.ui.UIUtil;

import java.awt.Color;

import javax.swing.JLabel;

/**
 * label for one root item in an element panel; its text colour is read from the tree theme on
 * every query
 */
class TreeItemLabel extends JLabel {
	final WorkspaceList owner;
	
	TreeItemLabel(WorkspaceList owner) {
		this.owner = owner;
	}
	
	@Override public Color getForeground() { return UIUtil.getTreeForeground(); }
}
