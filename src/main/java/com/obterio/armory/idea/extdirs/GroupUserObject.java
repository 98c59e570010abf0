/*
 * A directory node for the external-directories tree that lists subdirectories first and files
 * after them. It wraps each subdirectory in another GroupUserObject, so the whole tree below an
 * external root uses this class. contains() reports whether a file is the wrapped directory or
 * lies anywhere below it.
 */
package com.obterio.armory.idea.extdirs;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode;
import com.intellij.ide.projectView.impl.nodes.PsiFileNode;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import com.intellij.util.PathUtil;

import java.util.ArrayList;
import java.util.Collection;

import org.jetbrains.annotations.NotNull;

public class GroupUserObject extends PsiDirectoryNode {

    /**
     * Only ExternalDirUserObject sets this, on the root nodes it builds; nested nodes stay false.
     */
    public boolean external;
    public GroupUserObject(Project project, PsiDirectory value, ViewSettings viewSettings) {
        super(project, value, viewSettings);
    }

    public Collection<AbstractTreeNode> getChildrenImpl()
    {
        ArrayList<AbstractTreeNode> nodes = new ArrayList<>();

        PsiDirectory dir = getValue();
        PsiDirectory[] subdirs = dir.getSubdirectories();
        PsiFile[] files = dir.getFiles();
        // Subdirectory nodes are added before file nodes, and each group keeps the order PSI
        // returns.
        for(PsiDirectory subdir: subdirs)
        {
            nodes.add(new GroupUserObject(getProject(),subdir,getSettings() ));
        }
        for(PsiFile file: files)
        {
            nodes.add(new PsiFileNode(getProject(),file,getSettings()));
        }
        return nodes;
    }
    public boolean contains(@NotNull VirtualFile file)
    {

        PsiDirectory dir = getValue();
        if(dir == null)
        {
            return false;
        }
        VirtualFile vDir = dir.getVirtualFile();
        // For a directory on the local file system, the file is first mapped through
        // PathUtil.getLocalFile, so a file from another file system is compared through its local
        // file.
        if(vDir.getFileSystem() instanceof LocalFileSystem) {
            file = PathUtil.getLocalFile(file);
        }
        // With strict set to false, the directory itself also counts as its own ancestor.
        if(!VfsUtilCore.isAncestor(vDir, file, false))
        {
            return false;
        }
        return true;
    }
}
