// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.packageDependencies.ui;

import com.intellij.psi.PsiElement;

import javax.swing.tree.DefaultMutableTreeNode;

/** A node of the dependency views; the stand-in has none of those views. */
public class PackageDependenciesNode extends DefaultMutableTreeNode {
    public PsiElement getPsiElement() {
        return null;
    }
}
