/*
 * Provides the base for drop handlers bound to a TreeDnDTarget. The source and target checks both
 * defer to the subclass's canDropOn. getPsiElements turns nodes into valid PSI elements through
 * the owner.
 */
package com.obterio.armory.tree.dnd;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.refactoring.actions.BaseRefactoringAction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TreeDropHandler implements DropHandler {
    final TreeDnDTarget owner;
    public TreeDropHandler(TreeDnDTarget owner) {
        this.owner = owner;
    }

    @Override
    public boolean isValidTarget(@NotNull final TreeNode[] sourceNodes, @NotNull final TreeNode targetNode) {
        // isValidTarget and isValidSource run the same canDropOn check; the source check may pass
        // a null target, which canDropOn accepts.
        return canDropOn(sourceNodes, targetNode);
    }

    protected abstract boolean canDropOn(@NotNull TreeNode[] sourceNodes, @Nullable TreeNode targetNode);

    @NotNull
    protected PsiElement[] getPsiElements(@NotNull final TreeNode[] nodes) {
        final List<PsiElement> elements = new ArrayList<>(nodes.length);
        for (final TreeNode node : nodes) {
            final PsiElement element = owner.findPsiElement(node);
            if (element != null) {
                elements.add(element);
            }
        }
        // The fallback runs only when no node yielded a valid PSI element, including when the node
        // array is empty.
        if (elements.size() != 0) {
            return PsiUtilCore.toPsiElementArray(elements);
        }
        // no PSI behind the nodes: fall back to what the tree's data context offers
        final DataContext context = DataManager.getInstance().getDataContext(owner.tree);
        return BaseRefactoringAction.getPsiElementArray(context);
    }

    @Override
    public boolean isValidSource(@NotNull TreeNode[] sourceNodes, TreeNode targetNode) {
        return canDropOn(sourceNodes, targetNode);
    }
}
