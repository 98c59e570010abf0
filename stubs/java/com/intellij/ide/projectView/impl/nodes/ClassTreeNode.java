// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiMethod;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/** A class: its inner classes, fields and methods in source order. */
public class ClassTreeNode extends ProjectViewNode<PsiClass> {
    public ClassTreeNode(Project project, PsiClass value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @NotNull
    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        ArrayList<AbstractTreeNode> nodes = new ArrayList<>();
        // Members are listed whatever the view settings say, unlike IntelliJ's class node, which
        // adds fields and methods only when the settings show members.
        for (PsiElement child : getValue().getChildren()) {
            if (child instanceof PsiClass) nodes.add(new ClassTreeNode(getProject(), (PsiClass) child, getSettings()));
            if (child instanceof PsiField) nodes.add(new PsiFieldNode(getProject(), (PsiField) child, getSettings()));
            if (child instanceof PsiMethod) nodes.add(new PsiMethodNode(getProject(), (PsiMethod) child, getSettings()));
        }
        return nodes;
    }

    @Override
    protected void update(PresentationData data) {
        data.setPresentableText(getValue().getName());
        data.setIcon(getValue().getIcon(0));
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
        return false;
    }
}
