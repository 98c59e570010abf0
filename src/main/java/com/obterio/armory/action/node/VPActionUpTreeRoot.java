package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.NodeMoveChecker;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.preview.TreeNodeUtil;

import java.util.HashSet;

/**
 * Replaces a selected listed root with its parent directory node, keeping the root's position in
 * the list.
 */
public class VPActionUpTreeRoot extends VPInTreeAction {
	private static final String RUN_KEY = "action.node.UpTreeRoot.run";
	private static final String CFG_KEY = "action.node.UpTreeRoot.cfg";
	private static final String DSC_KEY = "action.node.UpTreeRoot.dsc";
	
	public VPActionUpTreeRoot() {
		super(Messages2.getMessage(CFG_KEY),Messages2.getMessage(DSC_KEY), AllIcons.Nodes.UpFolder);		
	}
	
	@Override
	public void actionPerformed(final AnActionEvent event) {
		VPTree tree = getSelectedTree(event);
		if (tree == null)
			return;
		
		VpTreeNode nodeToUp = findUpTarget(tree);
		if (nodeToUp==null)
			return;
		
		VpTreeNode newParent = nodeToUp.getParentSkippingGroup();


		ProjectTreeModel model = tree.getTreeModel();
		VpTreeNode[] roots = model.getRoots();

        // These are the other roots that already lie inside the new parent. Only when there are
        // some must NodeMoveChecker allow the move; they then leave the root list.
        HashSet<VpTreeNode> children = new HashSet<>();
		for (VpTreeNode n: roots) {
			if (n != nodeToUp && n.hasAncestor(newParent)) {
                children.add(n);
            }
		}

        if (children.size() > 0){
		    if (!NodeMoveChecker.canMove(tree.project, new HashSet<VpTreeNode>(), children))
                return;
            for (VpTreeNode n : children)
                model.removeRoot(n);
        }

		// The index is taken before removal so the parent takes the same slot; a root at index 2
		// is replaced by its parent at index 2.
		int i = model.indexOfRoot(nodeToUp);
		model.removeRoot(nodeToUp);		
		model.insertRoot(newParent, i);
		
		// Selecting and expanding the new root keeps the former root in view beneath it.
		tree.selectNode(newParent, true);
		tree.expandPath(model.pathTo(newParent));
	}

	@Override
	public void update(final AnActionEvent event) {		
		event.getPresentation().setText(Messages2.getMessage(RUN_KEY));
		event.getPresentation().setEnabled(findUpTarget(getTreeForPresentation(event))!=null);
	}

	
	/**
	 * Find the selected root node that can be moved up 
	 * 
	 * @return null if not found
	 */
	VpTreeNode findUpTarget(VPTree tree) {
		if (tree ==null)
			return null;
		
		VpTreeNode sel = tree.getSelectedNode();
		if (sel == null)
			return null;
		
		sel = TreeNodeUtil.findSelectableNode(sel);
		if (sel == null)
			return null;
		
		// block move for the project root and its direct children
		if (sel == tree.project.rootNode)
			return null;
		
		// A direct child's parent is the project root itself, which cannot become a listed root
		// this way.
		if (sel.getParentNode() == tree.project.rootNode)
			return null;
		
		// Only nodes in the root list qualify; inner nodes are never moved.
		if (!tree.getTreeModel().isRootListed(sel))
			return null;
		
		return sel;
	}
}
