// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;

/** A class member: a leaf whose text the subclass builds. */
public abstract class MemberNode<T> extends ProjectViewNode<T> {
    protected MemberNode(Project project, T value, ViewSettings viewSettings) {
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
    public boolean contains(@NotNull VirtualFile file) {
        return false;
    }
}
