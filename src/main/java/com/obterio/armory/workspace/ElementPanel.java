/*
 * card for one element of a workspace; the list fills it with labels, and it keeps its row and its
 * ElementBorder, which reads both to colour itself inside an outer IdeBorderFactory border
 */
package com.obterio.armory.workspace;

import com.intellij.ui.IdeBorderFactory;
import com.obterio.armory.tree.ArmoryTab;

import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

class ElementPanel extends JPanel {
	ArmoryTab element;
	RowPanel row;
	ElementBorder border;
	final WorkspaceList owner;
	
	ElementPanel(WorkspaceList owner, ArmoryTab element, RowPanel row) {
		super(new GridBagLayout());
		this.owner = owner;
		border = new ElementBorder(owner, this);
		this.element = element;
		this.row = row;
		setBorder(new CompoundBorder(IdeBorderFactory.createBorder(15), border));
	}
}
