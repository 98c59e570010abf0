/*
 * Receives a declaration either as a tree node with its source tree, or as a PSI element with an
 * offset.
 */
package com.obterio.armory.tree.declaration;

import com.intellij.psi.PsiElement;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

public interface DeclarationListener {
  void onDeclaration(VPTree fromTree, VpTreeNode node, PsiElement element, int startOffset);
}
