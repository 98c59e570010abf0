// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiParameter;

import java.util.Collection;
import java.util.Collections;
import java.util.StringJoiner;

import org.jetbrains.annotations.NotNull;

/** A method, shown as "name(Type, Type): ReturnType". */
public class PsiMethodNode extends ProjectViewNode<PsiMethod> {
    public PsiMethodNode(Project project, PsiMethod value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @NotNull
    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        return Collections.emptyList();
    }

    @Override
    public boolean isAlwaysLeaf() {
        return true;
    }

    @Override
    protected void update(PresentationData data) {
        StringJoiner params = new StringJoiner(", ", getValue().getName() + "(", ")");
        for (PsiParameter parameter : getValue().getParameterList().getParameters()) params.add(parameter.getType().getPresentableText());
        data.setPresentableText(params + (getValue().getReturnType() == null ? "" : ": " + getValue().getReturnType().getPresentableText()));
        data.setIcon(getValue().getIcon(0));
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
        return false;
    }
}
