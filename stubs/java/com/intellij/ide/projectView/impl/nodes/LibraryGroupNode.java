// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.LibraryOrSdkOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collection;

/** The "Libraries" of a module, one node for each. */
public class LibraryGroupNode extends ProjectViewNode<LibraryGroupElement> {
    public LibraryGroupNode(Project project, LibraryGroupElement value, ViewSettings settings) {
        super(project, value, settings);
    }

    @Override
    public Collection<? extends AbstractTreeNode> getChildren() {
        ArrayList<AbstractTreeNode> nodes = new ArrayList<>();
        for (OrderEntry entry : ModuleRootManager.getInstance(getValue().getModule()).getOrderEntries())
            if (entry instanceof LibraryOrSdkOrderEntry) nodes.add(new NamedLibraryElementNode(getProject(), new NamedLibraryElement((LibraryOrSdkOrderEntry) entry), getSettings()));
        return nodes;
    }

    @Override
    protected void update(PresentationData data) {
        data.setPresentableText("Libraries");
    }

    @Override
    public boolean contains(VirtualFile file) {
        // False for every file, so a selection by file never descends into this node; IntelliJ's
        // node reports the files inside the module's libraries.
        return false;
    }
}
