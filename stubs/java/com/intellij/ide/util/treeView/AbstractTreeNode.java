// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util.treeView;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.util.PsiNavigationSupport;
import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** A node of the project view: a value (PSI element, string, ...) with its children and presentation. */
public abstract class AbstractTreeNode<T> extends NodeDescriptor<AbstractTreeNode<T>> implements Navigatable {
    private final Project myProject;
    private final T myValue;

    protected AbstractTreeNode(Project project, T value) {
        myProject = project;
        myValue = value;
    }

    @NotNull
    public abstract Collection<? extends AbstractTreeNode> getChildren();

    protected abstract void update(PresentationData presentation);

    @Override
    public boolean update() {
        PresentationData data = new PresentationData();
        update(data);
        boolean changed = !Objects.equals(myName, data.getPresentableText()) || myIcon != data.getIcon();
        myName = data.getPresentableText();
        myIcon = data.getIcon();
        return changed;
    }

    @Override
    public AbstractTreeNode<T> getElement() {
        return this;
    }

    public final T getValue() {
        return myValue;
    }

    public Project getProject() {
        return myProject;
    }

    /** True for nodes that never have children, so no loading placeholder is shown under them. */
    public boolean isAlwaysLeaf() {
        return false;
    }

    @Override
    public void navigate(boolean requestFocus) {
        Navigatable target = canNavigate() ? PsiNavigationSupport.getInstance().getDescriptor((PsiElement) myValue) : null;
        if (target != null) target.navigate(requestFocus);
    }

    @Override
    public boolean canNavigate() {
        return myValue instanceof PsiElement && !(myValue instanceof PsiDirectory);
    }

    @Override
    public boolean canNavigateToSource() {
        return canNavigate();
    }
}
