// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiJavaFile;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/** A file; a Java file has its classes as children. */
public class PsiFileNode extends ProjectViewNode<PsiFile> {
    public PsiFileNode(Project project, PsiFile value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @NotNull
    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        // Here the node itself lists a Java file's classes; in IntelliJ, PsiFileNode lists only
        // the contents of archives, and a tree structure provider adds the classes.
        ArrayList<AbstractTreeNode> nodes = new ArrayList<>();
        if (getValue() instanceof PsiJavaFile)
            for (PsiClass cls : ((PsiJavaFile) getValue()).getClasses()) nodes.add(new ClassTreeNode(getProject(), cls, getSettings()));
        return nodes;
    }

    @Override
    public boolean isAlwaysLeaf() {
        return !(getValue() instanceof PsiJavaFile);
    }

    @Override
    protected void update(PresentationData data) {
        data.setPresentableText(getValue().getName());
        data.setIcon(getValue().getIcon(0));
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
        return file.getPath().equals(getVirtualFile().getPath());
    }

    @Override
    public VirtualFile getVirtualFile() {
        return getValue().getVirtualFile();
    }
}
