// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Collection;
import java.util.Collections;

/** One library, shown by the name of its order entry. */
public class NamedLibraryElementNode extends ProjectViewNode<NamedLibraryElement> {
    public NamedLibraryElementNode(Project project, NamedLibraryElement value, ViewSettings settings) {
        super(project, value, settings);
    }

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
        data.setPresentableText(getValue().getOrderEntry().getPresentableName());
    }

    @Override
    public boolean contains(VirtualFile file) {
        return false;
    }
}
