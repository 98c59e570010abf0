// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

/** A directory: its subdirectories, then its files. */
public class PsiDirectoryNode extends ProjectViewNode<PsiDirectory> {
    public PsiDirectoryNode(Project project, PsiDirectory value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    @NotNull
    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        return getChildrenImpl();
    }

    protected Collection<AbstractTreeNode> getChildrenImpl() {
        ArrayList<AbstractTreeNode> nodes = new ArrayList<>();
        for (PsiDirectory dir : getValue().getSubdirectories()) nodes.add(new PsiDirectoryNode(getProject(), dir, getSettings()));
        for (PsiFile file : getValue().getFiles()) nodes.add(new PsiFileNode(getProject(), file, getSettings()));
        return nodes;
    }

    @Override
    protected void update(PresentationData data) {
        data.setPresentableText(getValue().getName());
        data.setIcon(getValue().getIcon(0));
    }

    @Override
    public boolean contains(@NotNull VirtualFile file) {
        String path = getVirtualFile().getPath();
        return file.getPath().equals(path) || file.getPath().startsWith(path + "/");
    }

    @Override
    public VirtualFile getVirtualFile() {
        return getValue().getVirtualFile();
    }
}
