// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.impl;

import com.intellij.ide.SelectInContext;
import com.intellij.ide.SelectInTarget;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;

/** A select-in target that selects PSI elements (or, if it can, other objects of the context). */
public abstract class SelectInTargetPsiWrapper implements SelectInTarget {
    protected final Project myProject;

    protected SelectInTargetPsiWrapper(Project project) {
        myProject = project;
    }

    @Override
    public boolean canSelect(SelectInContext context) {
        Object selector = context.getSelectorInFile();
        if (!(selector instanceof PsiElement)) return canWorkWithCustomObjects();
        return canSelect(selector instanceof PsiFileSystemItem ? (PsiFileSystemItem) selector : ((PsiElement) selector).getContainingFile());
    }

    @Override
    public void selectIn(SelectInContext context, boolean requestFocus) {
        Object selector = context.getSelectorInFile();
        if (selector instanceof PsiElement) select((PsiElement) selector, requestFocus);
        else select(selector, context.getVirtualFile(), requestFocus);
    }

    protected abstract void select(Object selector, VirtualFile virtualFile, boolean requestFocus);

    protected abstract void select(PsiElement element, boolean requestFocus);

    protected abstract boolean canWorkWithCustomObjects();

    protected abstract boolean canSelect(PsiFileSystemItem file);
}
