/*
 * Carries out tree drops either through the target node's own DropTargetNode support or as an IDE
 * move refactoring. canDropOn, doDrop and dropExternalFiles each ask a DropTargetNode user object
 * first. Only when it declines, or when none is present, do they fall back to PSI. moveElements is
 * shared by both drop paths. It resolves the target's PSI element and module, refuses while
 * indexing, and invokes the move handler with a MoveDataContext built from them.
 */
package com.obterio.armory.tree.dnd;

import com.intellij.ide.DataManager;
import com.intellij.ide.projectView.impl.nodes.DropTargetNode;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.refactoring.RefactoringActionHandler;
import com.intellij.refactoring.RefactoringActionHandlerFactory;
import com.intellij.refactoring.move.MoveHandler;

import java.io.File;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class MoveDropHandler extends TreeDropHandler {

	MoveDropHandler(TreeDnDTarget owner) {
		super(owner);
	}

	@Override
	protected boolean canDropOn(@NotNull TreeNode[] sourceNodes, @Nullable TreeNode targetNode) {
		if (targetNode instanceof DefaultMutableTreeNode) {
			Object value = ((DefaultMutableTreeNode)targetNode).getUserObject();
			// The node's own drop support takes precedence; the PSI move check below runs only
			// when it declines.
			if (value instanceof DropTargetNode && ((DropTargetNode)value).canDrop(sourceNodes)) {
				return true;
			}
		}

        PsiElement[] elements = getPsiElements(sourceNodes);
        PsiElement targetElement = owner.findPsiElement(targetNode);

        // Allowed outright when no PSI could be gathered from the sources. Otherwise a null
        // target, or one with a valid PSI element, must also pass canMove. A null target resolves
        // to a null element, so canMove(elements, null) decides.
        return elements.length == 0 ||
                (targetNode == null || targetElement != null) && MoveHandler.canMove(elements, targetElement);
	}

	@Override
	public void doDrop(@NotNull TreeNode[] sourceNodes, @NotNull TreeNode targetNode) {
		if (targetNode instanceof DefaultMutableTreeNode) {
			Object value = ((DefaultMutableTreeNode)targetNode).getUserObject();
			if (value instanceof DropTargetNode && ((DropTargetNode)value).canDrop(sourceNodes)) {
				// The data context is taken from the tree component, so the node's drop sees the
				// tree's current data.
				final DataContext dataContext = DataManager.getInstance().getDataContext(owner.tree);
				((DropTargetNode)value).drop(sourceNodes, dataContext);
				return;
			}
		}
		PsiElement[] dragElements = getPsiElements(sourceNodes);
	    // external is false, so the move sees the tree's data context for every key besides the
	    // two targets.
	    moveElements(targetNode, dragElements, false);
	}

	private void moveElements(TreeNode targetNode, PsiElement[] dragElements, boolean external) {
		PsiElement targetElement = owner.findPsiElement(targetNode);
		// A target with no valid PSI element behind it makes the drop a no-op.
		if (targetElement == null) {
			return;
		}

		// During indexing a message dialog is shown and nothing is moved.
		if (DumbService.isDumb(owner.project)) {
			Messages.showMessageDialog(owner.project, "Move refactoring is not available while indexing is in progress", "Indexing", null);
			return;
		}

		Module targetModule = owner.findModule(targetNode);
	    final DataContext dataContext = DataManager.getInstance().getDataContext(owner.tree);
	    getMoveHandler().invoke(owner.project, dragElements,
				new MoveDataContext(this, targetModule, targetElement, external, dataContext));
	}

	private RefactoringActionHandler getMoveHandler() {
		return RefactoringActionHandlerFactory.getInstance().createMoveHandler();
	}

	@Override
	public boolean isDropRedundant(@NotNull TreeNode sourceNode, @NotNull TreeNode targetNode) {
		// Redundant when the node is dropped onto its own parent, or when MoveHandler finds the
		// move redundant for their PSI elements.
		return sourceNode.getParent() == targetNode || MoveHandler.isMoveRedundant(owner.findPsiElement(sourceNode), owner.findPsiElement(targetNode));
	}

	@Override
	public boolean shouldDelegateToParent(TreeNode[] sourceNodes, @NotNull TreeNode targetNode) {
		// Delegates to the parent when the target's PSI element is not a valid move target for the
		// dragged elements.
		return !MoveHandler.isValidTarget(owner.findPsiElement(targetNode), getPsiElements(sourceNodes));
	}

	@Override
	public void dropExternalFiles(List<File> files, TreeNode targetNode) {
		PsiFileSystemItem[] dragElements = owner.toFileSystemItems(files);
		if (targetNode instanceof DefaultMutableTreeNode) {
			Object value = ((DefaultMutableTreeNode)targetNode).getUserObject();
			// For external files any DropTargetNode takes the drop, with no canDrop check first.
			if (value instanceof DropTargetNode) {
				final DataContext dataContext = DataManager.getInstance().getDataContext(owner.tree);
				((DropTargetNode)value).dropExternalFiles(dragElements, dataContext);
				return;
			}
		}
		// external is true, so the move context answers only the target module and element and
		// gives null for other keys.
		moveElements(targetNode, dragElements, true);
	}
}
