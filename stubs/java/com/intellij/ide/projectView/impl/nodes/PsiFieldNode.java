// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiField;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/** A field, shown as "name: Type". */
public class PsiFieldNode extends ProjectViewNode<PsiField> {
    public PsiFieldNode(Project project, PsiField value, ViewSettings viewSettings) {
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
        data.setPresentableText(getValue().getName() + ": " + getValue().getType().getPresentableText());
        data.setIcon(getValue().getIcon(0));
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
        return false;
    }
}
