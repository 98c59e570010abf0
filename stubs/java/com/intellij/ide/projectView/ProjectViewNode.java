// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

public abstract class ProjectViewNode<T> extends AbstractTreeNode<T> {
    private final ViewSettings mySettings;

    protected ProjectViewNode(Project project, T value, ViewSettings settings) {
        super(project, value);
        mySettings = settings;
    }

    public final ViewSettings getSettings() {
        return mySettings;
    }

    /** True when the file is shown under this node. */
    public abstract boolean contains(@NotNull VirtualFile file);

    public VirtualFile getVirtualFile() {
        return null;
    }
}
