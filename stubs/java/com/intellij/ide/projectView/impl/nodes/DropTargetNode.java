// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.psi.PsiFileSystemItem;

import javax.swing.tree.TreeNode;

/** A project view node that handles drops onto itself. */
public interface DropTargetNode {
    boolean canDrop(TreeNode[] sourceNodes);

    void drop(TreeNode[] sourceNodes, DataContext dataContext);

    void dropExternalFiles(PsiFileSystemItem[] sourceFileArray, DataContext dataContext);
}
