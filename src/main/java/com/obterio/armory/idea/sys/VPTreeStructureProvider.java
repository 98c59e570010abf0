/*
 * Changes project view children only for views whose settings are ExternalDirectoriesViewSettings;
 * other views get their children back unchanged. For the project's base directory it appends an
 * ExternalDirUserObject. It then runs AncestorFilter.filterAncestors and returns the filtered list
 * only when that call returns true, and the possibly extended children otherwise.
 */
package com.obterio.armory.idea.sys;

import com.intellij.ide.projectView.TreeStructureProvider;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.psi.PsiDirectory;
import com.obterio.armory.filetypes.tree.AncestorFilter;
import com.obterio.armory.idea.extdirs.ExternalDirUserObject;
import com.obterio.armory.idea.select.ExternalDirectoriesViewSettings;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VPTreeStructureProvider implements TreeStructureProvider {
    @NotNull
    @Override
    public Collection<AbstractTreeNode> modify(@NotNull AbstractTreeNode parent, @NotNull Collection<AbstractTreeNode> children, ViewSettings viewSettings) {
        // The plug-in's own view gets the "External Directories" node under the project's base
        // directory.
        if (viewSettings instanceof ExternalDirectoriesViewSettings && parent.getValue() instanceof PsiDirectory
                && ((PsiDirectory) parent.getValue()).getVirtualFile().equals(parent.getProject().getBaseDir()))
        {
            // Copying into a new list before appending leaves the caller's collection unchanged.
            children = new ArrayList<AbstractTreeNode>(children);
            children.add(new ExternalDirUserObject(parent.getProject(), viewSettings));
        }
        // Only external-directory views are filtered.
        if(viewSettings instanceof ExternalDirectoriesViewSettings)
        {
            ArrayList<AbstractTreeNode> filtered = new ArrayList<AbstractTreeNode>(children);
            // filtered starts as a copy of children, and filterAncestors receives both the
            // children and that copy.
            if(AncestorFilter.filterAncestors(parent, children, filtered))
                return filtered;
        }
        return children;
    }

    @Nullable
    @Override
    public Object getData(Collection<AbstractTreeNode> selected, String dataId) {
        // This provider supplies no data for any key.
        return null;
    }
}
