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
    public Collection<AbstractTreeNode> modify(@NotNull AbstractTreeNode abstractTreeNode, @NotNull Collection<AbstractTreeNode> collection, ViewSettings viewSettings) {
        // The plug-in's own view gets the "External Directories" node under the project's base
        // directory.
        if ((Object) viewSettings instanceof ExternalDirectoriesViewSettings && abstractTreeNode.getValue() instanceof PsiDirectory
                && ((PsiDirectory) abstractTreeNode.getValue()).getVirtualFile().equals(abstractTreeNode.getProject().getBaseDir()))
        {
            collection = new ArrayList<AbstractTreeNode>(collection);
            collection.add(new ExternalDirUserObject(abstractTreeNode.getProject(), viewSettings));
        }
        // Casting to Object lets instanceof compile regardless of how the two types relate; only
        // external-directory views are filtered.
        if((Object) viewSettings instanceof ExternalDirectoriesViewSettings)
        {
            ArrayList<AbstractTreeNode> filtered = new ArrayList<AbstractTreeNode>(collection);
            // Falls back to the untouched collection unless filterAncestors reports that it
            // changed the copy.
            if(AncestorFilter.filterAncestors(abstractTreeNode, collection, filtered))
                return filtered;
        }
        return collection;
    }

    @Nullable
    @Override
    public Object getData(Collection<AbstractTreeNode> collection, String s) {
        // Supplies no data for any key.
        return null;
    }
}
