/*
 * Connects a VPTree to the IDE drag-and-drop manager and resolves tree nodes and selections to the
 * values behind them, to valid PSI elements and to modules. The constructor registers a source and
 * a target handler on the tree, and dispose unregisters them. Both handlers receive this instance
 * so they can call back into it. Every lookup passes through unwrapNode and getNodeValue, which
 * peel a DefaultMutableTreeNode down to the value it shows. The selection helpers read the tree's
 * current selection paths.
 */
package com.obterio.armory.tree.dnd;

import com.intellij.ide.dnd.DnDManager;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.ide.util.treeView.NodeDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ArrayUtil;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.tree.VPTree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.Nullable;

public class DnDSupport {
    public TreeDnDSource sourceHandler;
	public TreeDnDTarget targetHandler;
	public DnDManager dndManager;
	public VPTree tree;

	/**
	 * In a headless environment the constructor returns before assigning anything, so tree, both
	 * handlers and dndManager all stay null.
	 */
	public DnDSupport(VPTree tree) {
        if (ApplicationManager.getApplication().isHeadlessEnvironment()) {
			return;
		}
		this.tree = tree;
		targetHandler = new TreeDnDTarget(this);
		sourceHandler = new TreeDnDSource(this);
		dndManager = DnDManager.getInstance();
		dndManager.registerSource(sourceHandler, tree);
		dndManager.registerTarget(targetHandler, tree);
	}

	/**
	 * Each handler is unregistered and nulled only while it is still set, so a repeated call, or
	 * one after headless construction, does nothing beyond clearing tree.
	 */
	public void dispose() {
		if (dndManager != null) {
			if (targetHandler != null) {
				dndManager.unregisterTarget(targetHandler, tree);
				targetHandler = null;
			}
			if (sourceHandler != null) {
				// The source gets its cleanUp call while it is still registered, before the
				// manager forgets it.
				sourceHandler.cleanUp();
				dndManager.unregisterSource(sourceHandler, tree);
				sourceHandler = null;
			}
			dndManager = null;
		}
		tree = null;
	}

    @Nullable
    public PsiElement findPsiElement(TreeNode node) {
        return toPsiElement(unwrapNode(node));
    }

    @Nullable
    public PsiElement toPsiElement(@Nullable Object userObject){
        if (userObject instanceof PsiElement) {
            PsiElement element = (PsiElement) userObject;
            if (!element.isValid()) {
                return null;
            }
            return element;
        }
        return null;
    }

	/**
	 * Converts a tree node to its module.
	 *
	 * @return  module if one found
	 */
	public Module findModule(TreeNode node) {
		return toModule(unwrapNode(node));
	}

	/**
	 * Converts tree node value to a module.
	 */
	protected Module toModule(@Nullable Object userObject) {
		// Non-PSI values give null, and so do PSI elements for which ModuleUtilCore finds no
		// module.
		if (userObject instanceof PsiElement) {
			return ModuleUtilCore.findModuleForPsiElement((PsiElement) userObject);
		}
		return null;
	}

    @Nullable
    public Object unwrapNode(@Nullable Object node) {
        if (node instanceof DefaultMutableTreeNode) {
            return getNodeValue((DefaultMutableTreeNode) node);
        }
        return null;

    }

    /**
     * Checks run in order: an AbstractTreeNode yields its value; a NodeDescriptor yields its
     * element, unwrapped once more if that is itself an AbstractTreeNode; any other non-null user
     * object is returned as is; null stays null.
     */
    public Object getNodeValue(DefaultMutableTreeNode node) {
        Object userObject = node.getUserObject();
        Object value = null;
        if (userObject instanceof AbstractTreeNode) {
            value = ((AbstractTreeNode)userObject).getValue();
        } else if (userObject instanceof NodeDescriptor) {
                ArmoryLog.log("------------- AAAAAAAAAAAA !!!!!!!!!!!!!! --------------");
                value = ((NodeDescriptor)userObject).getElement();
                if (value instanceof AbstractTreeNode) {
                    value = ((AbstractTreeNode)value).getValue();
            }
        } else if (userObject != null){
            value = userObject;
        }
        return value;
    }

    /**
     * An empty selection returns an empty array, not null. A node whose value is an Object[]
     * contributes each item, so selecting nodes wrapping [a, b] and c yields [a, b, c].
     */
    public Object[] getSelectedElements() {
    	TreePath[] paths = getSelectionPaths();
    	if (paths == null) {
    		return PsiElement.EMPTY_ARRAY;
    	}
    	ArrayList<Object> objects = new ArrayList<Object>(paths.length);
    	for (TreePath path : paths) {
    		Object o = unwrapNode(path.getLastPathComponent());
    		if (o instanceof Object[]) {
                Collections.addAll(objects, (Object[])o);
    		}
    		else if (o != null) {
    			objects.add(o);
    		}
    	}
		return ArrayUtil.toObjectArray(objects);
	}

    /**
     * Keeps only the selected values that are currently valid PSI elements, dropping everything
     * else.
     */
    public PsiElement[] getSelectedPsiElements() {
    	List<PsiElement> psiElements = new ArrayList<PsiElement>();
		for (Object o : getSelectedElements()) {
			PsiElement e = toPsiElement(o);
			if (e != null) {
				psiElements.add(e);
			}
		}
		return PsiUtilCore.toPsiElementArray(psiElements);
	}

    /**
     * Unlike getSelectedElements, returns null when nothing is selected; only
     * DefaultMutableTreeNode paths are kept.
     */
    public TreeNode[] getSelectedTreeNodes() {
    	TreePath[] paths = getSelectionPaths();
    	if (paths == null) {
    		return null;
    	}
    	List<TreeNode> nodes = new ArrayList<>();
    	for (TreePath path : paths) {
    		Object element = path.getLastPathComponent();
    		if (element instanceof DefaultMutableTreeNode) {
    			nodes.add((TreeNode)element);
    		}
    	}
		return nodes.toArray(new TreeNode[nodes.size()]);
	}

	public TreePath[] getSelectionPaths() {
		return tree.getSelectionPaths();
	}

}
