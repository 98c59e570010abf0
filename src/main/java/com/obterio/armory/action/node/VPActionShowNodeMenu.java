/*
 * Opens the armory.treePopup action group as a popup menu on the tree, placed below the first
 * selected row. showPopup stores each popup in project.popupMenu, and update reads that field to
 * disable the action while the stored menu is visible. actionPerformed opens the menu only when a
 * tree exists and has a selection.
 */
package com.obterio.armory.action.node;

import com.intellij.ide.ui.customization.CustomActionsSchema;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Show context menu
 *
 */
public class VPActionShowNodeMenu extends VPInTreeAction {
	private static final String RUN_KEY = "action.node.menu.run";
	private static final String CFG_KEY = "action.node.menu.cfg";
	private static final String DSC_KEY = "action.node.menu.dsc";
	
	public VPActionShowNodeMenu() {
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), null);
	}

	@Override
	public void actionPerformed(final AnActionEvent event) {
		VPTree tree = getSelectedTree(event);		
		if (tree == null)
			return;			
		if (tree.getSelectedNodes() == null)
			return;
						
		showPopup(tree);
	}

	@Override
	public void update(final AnActionEvent event) {
		event.getPresentation().setText(Messages2.getMessage(RUN_KEY));
		VPTree tree = getTreeForPresentation(event);
		event.getPresentation().setEnabled(tree !=null 
				&& tree.getSelectedNodes() !=null 
				&& !(tree.project.popupMenu!=null && tree.project.popupMenu.getComponent()!=null && tree.project.popupMenu.getComponent().isVisible()));
	}
	
	public static void showPopup(VPTree tree) {
		int x = -1;
		int y = -1;
		TreePath[] selectionPaths = tree.getSelectionPaths();
		if (selectionPaths!=null && selectionPaths.length>0) {
			Rectangle rect = tree.getPathBounds(selectionPaths[0]);
			if (rect!=null) {
				x = rect.x;
				// The menu's top-left corner sits on the lower left edge of the first selected
				// row's bounds.
				y = rect.y + rect.height;
			}				
		}
		// When no row bounds exist, the menu opens a third of the way into the holder panel,
		// converted to tree coordinates; a 600 by 300 panel gives panel point (200, 100).
		if (x==-1 && y==-1) {
			x = tree.holder.panel.getWidth()/3;
			y = tree.holder.panel.getHeight()/3;
			
			Point point = SwingUtilities.convertPoint(tree.holder.panel, x, y, tree);
			x = point.x;
			y = point.y;
		}
				
		// getCorrectedAction returns the group with the user's menu customizations applied, and
		// the cast expects this id to name an ActionGroup.
		ActionGroup actionGroup = (ActionGroup)(CustomActionsSchema.getInstance().getCorrectedAction("armory.treePopup"));			
		ActionPopupMenu popup = ActionManager.getInstance().createActionPopupMenu(ActionPlaces.PROJECT_VIEW_POPUP, actionGroup);
		tree.project.popupMenu = popup;
		JPopupMenu menu = popup.getComponent();

		menu.show(tree, x, y);
	}
	
}
