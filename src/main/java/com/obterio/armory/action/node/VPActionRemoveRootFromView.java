/*
 * Removes selected nodes from the tree view if each one is either an entry of the model root's
 * child vector or a node whose parent's top node holds an ExternalDirUserObject. update hides the
 * action unless every selected node passes that test, and removeRoots filters the live selection
 * again when the action runs. Root entries leave rootOrder and the child vector and are announced
 * with fireChildRemoved. The other nodes go to ProjectNodeUtil.removeExternalDirectory, all
 * between suspendViews and resumeViews.
 */
package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.idea.extdirs.ExternalDirUserObject;
import com.obterio.armory.idea.extdirs.ProjectNodeUtil;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.Messages2;

import java.util.ArrayList;
import java.util.Vector;

public class VPActionRemoveRootFromView extends VPInTreeAction {
	private static final String RUN_KEY = "action.node.rootRemove.run";
	private static final String CFG_KEY = "action.node.rootRemove.cfg";
	private static final String DSC_KEY = "action.node.rootRemove.dsc";
	
	public VPActionRemoveRootFromView() {
		super(Messages2.getMessage(CFG_KEY), Messages2.getMessage(DSC_KEY), AllIcons.Actions.GC);		
	}
	@Override
	public void actionPerformed(final AnActionEvent event) {
		VPTree tree = getSelectedTree(event);
		if (tree == null)
			return;			
		removeRoots(tree);		
	}
	
	@Override
	public void update(final AnActionEvent event) {
		// The label comes from RUN_KEY here, replacing the CFG_KEY text given to the constructor.
		event.getPresentation().setText(Messages2.getMessage(RUN_KEY));
				
		VPTree tree = getTreeForPresentation(event);
		if (tree == null) {
			event.getPresentation().setVisible(false);
			return;
		}
		
		VpTreeNode[] selected = tree.getSelectedNodes();
		if (selected == null) {
			event.getPresentation().setVisible(false);
			return;
		}
		
		Vector<VpTreeNode> roots = tree.getTreeModel().root.ensureChildren();		
		
		// One failing node hides the action for the whole selection: a root entry selected
		// together with a node outside any external directory keeps it hidden.
		for (VpTreeNode sel : selected) {
			if (!roots.contains(sel) && 
					(sel.getParentNode() == null || sel.getParentNode().getTopNode() == null ||
						!(sel.getParentNode().getTopNode().getUserObject() instanceof ExternalDirUserObject))) {
				event.getPresentation().setVisible(false);
				return;
			}
		}
		
		event.getPresentation().setVisible(true);
		
	}
	
	/**
	 * Remove roots from selected nodes. 
	 */
	private static void removeRoots(VPTree tree) {
		VpTreeNode[] selected = tree.getSelectedNodes();
		if (selected == null)
			return;
		
		ProjectTreeModel model = tree.getTreeModel();		
		Vector<VpTreeNode> roots = model.root.ensureChildren();
		
		// remove only list-roots and external roots
		ArrayList<VpTreeNode> toRemove = new ArrayList<VpTreeNode>();
		for (VpTreeNode node: selected) {
			if (roots.contains(node))
				toRemove.add(node);
			else {
				if (node.getParentNode() != null && node.getParentNode().getTopNode().getUserObject() instanceof ExternalDirUserObject)
					toRemove.add(node);
			}
		}
		// Returning before suspendViews means a selection with nothing to remove never touches the
		// view state.
		if (toRemove.size() == 0)
			return;
		
		tree.project.treeBuilder.suspendViews();
		
		// do removal
		for (VpTreeNode node: toRemove) {
			// The index is read before the removal so that fireChildRemoved reports the slot the
			// node held. A node missing from the root list is an external directory.
			int i = roots.indexOf(node);
			// A root entry is dropped from rootOrder and from the child vector before the event
			// fires, so listeners see the vector without it.
			if (i != -1) {
				model.rootOrder.forget(node);
				roots.remove(i);
				model.fireChildRemoved(model.root, i, node);
			}
			else {
				ProjectNodeUtil.removeExternalDirectory(tree.project, node);
			}
		}
				
		tree.project.treeBuilder.resumeViews();
	}
}
