/*
 * Base for tree actions that step a small field inside each selected node's attribute flags, kept
 * in the MutableNodeInfo that the project's nodeInfoManager finds or creates. Subclasses set
 * bitShift, bitMask and maxState in their constructors and supply the message key for the label.
 * actionPerformed advances the field on every selected node and wraps past maxState to 0.
 * refreshAttrNodes then repaints the visible rows of each panel.
 */
package com.obterio.armory.action.nodeAttr;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.sort.MutableNodeInfo;

import javax.swing.Icon;

/**
 * Helper class for node attribute actions.
 *
 */
public abstract class VPIActionNodeAttr extends VPInTreeAction {		
	int bitShift;
	int maxState;
	int bitMask;
	
	public VPIActionNodeAttr(String text, String description, Icon icon) {
		super(text, description, icon);		
	}

	/**
	 * message key for the action text
	 */
	protected abstract String getRunKey();
	
	@Override
	public void actionPerformed(final AnActionEvent event) {
		VPTree tree = getSelectedTree(event);
		if (tree == null)
			return;
		
		VpTreeNode[] selected = tree.getSelectedNodes();
		if (selected == null)
			return;
				
		for (VpTreeNode node : selected) {
			MutableNodeInfo attrInfo = tree.project.nodeInfoManager.findOrCreateNode(node);						
			int flags = attrInfo.getAttrs();			
			// Take flags 5 (binary 101), bitShift 1 and bitMask 1: (5 >> 1) % 2 is 0, the step
			// gives 1, shifting gives 2, and the masked merge yields 7.
			int curval = (flags >> bitShift) % (bitMask+1);
			curval++;
			if (curval > maxState)
				curval = 0;
			
			curval <<= bitShift;
			
			flags = (flags & ~(bitMask << bitShift)) | curval; 		
			
			attrInfo.setAttrs(flags);
		}
		
		// Rows are repainted after the flags change.
		refreshAttrNodes(tree.project);
	}

	@Override
	public void update(final AnActionEvent event) {		
		event.getPresentation().setText(Messages2.getMessage(getRunKey()));
		
		event.getPresentation().setEnabled(
				getTreeForPresentation(event) != null
				);
	}
	
	/**
	 * Only visible rows are visited, so nodes under collapsed parents are not repainted here.
	 */
	public static void refreshAttrNodes(ArmoryProjectController context) {
		
		for (ArmoryTab tab : context.getPanels()) {
			
			// refresh every visible row
			for (int i = 0; i < tab.tree.getRowCount(); i++) {
				// Each row index below getRowCount has a path, and its last component is that
				// row's node.
				VpTreeNode n = (VpTreeNode) tab.tree.getPathForRow(i).getLastPathComponent();
				tab.model.nodeChanged(n);
			}
		}
	}
}
