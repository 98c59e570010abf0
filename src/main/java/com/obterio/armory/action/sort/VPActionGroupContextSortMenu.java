/*
 * Builds a context popup of sort choices for whichever group encloses the tree's current
 * selection, and rebuilds its children on every update. It reads the controller from the event's
 * data context and walks from the selected node toward the root until it reaches a group whose
 * name has a registered sort scheme. It then fills itself with an optional grouped toggle, one
 * entry per scheme name, and a settings entry. Any missing link throws VPNotUsedException, which
 * hides the whole menu.
 */
package com.obterio.armory.action.sort;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.sort.SortSchemes;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

public class VPActionGroupContextSortMenu extends DefaultActionGroup {
	@Override
	public void update(final AnActionEvent e) {
		try {
			// Children from the previous update are dropped first, so entries never pile up across
			// updates; an early exit leaves the group empty and hidden.
			removeAll();

			ArmoryProjectController controller = (ArmoryProjectController) e.getDataContext().getData(ArmoryProjectController.PROJECT_KEY.getName());
			if (controller == null)
				throw new VPNotUsedException();

			VPTree tree = controller.getCurrentItem();
			if (tree == null)
				throw new VPNotUsedException();

			VpTreeNode selectedNode = tree.getSelectedNode();
			if (selectedNode == null)
				throw new VPNotUsedException();

			// walk up from the selected node until a group with a sort scheme is found
			SortSchemes scheme = null;
			VpTreeNode groupNode = selectedNode;
			// The selected node itself is checked first. Stepping onto the root ends the loop
			// before the root is asked for a group name, so the root never supplies a scheme. For
			// example, if a leaf sits under a group with no scheme, directly under the root, the
			// loop ends with scheme null and the menu hidden.
			while (groupNode != null) {
				String groupName = groupNode.getGroupNameOrNull();
				if (groupName != null) {
					scheme = controller.sortContexts.getContext(groupName);
					if (scheme != null)
						break;
				}

				groupNode = tree.getTreeModel().parentOf(groupNode);
				if (groupNode == tree.getTreeModel().root)
					break;
			}

			if (scheme == null)
				throw new VPNotUsedException();

			// The grouped toggle appears only when the scheme names a parent; that name is the
			// toggle's label.
			if (scheme.parentName != null) {
				add(new VPSortAsIsAction(scheme));
				addSeparator();
			}

			for (String sortType : scheme.getSchemeNames())
				add(new VPSortTypeAction(scheme, sortType));

			addSeparator();
			add(new VPBoxShowSortSettingsAction(scheme.title));

			e.getPresentation().setVisible(true);
			e.getPresentation().setIcon(scheme.icon);
		} catch (VPNotUsedException ex) {
			e.getPresentation().setVisible(false);
		}
	}
}
