// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.impl;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A directory; its children (subdirectories, then files) are listed from the disk on each call. */
public class PsiDirectoryImpl extends PsiElementBase implements PsiDirectory {
    private final PsiManager myManager;
    private final VirtualFile myFile;

    public PsiDirectoryImpl(PsiManager manager, VirtualFile file) {
        // The range is fixed at [0, 0) here, whereas the platform gives a null range for a
        // directory; setName is inherited and only changes the stored name, whereas the platform
        // renames the directory.
        super(null, file.getName(), 0, 0);
        myManager = manager;
        myFile = file;
    }

    @Override
    public VirtualFile getVirtualFile() {
        return myFile;
    }

    @Override
    public boolean isDirectory() {
        return true;
    }

    @Override
    public PsiDirectory getParentDirectory() {
        return myFile.getParent() == null ? null : myManager.findDirectory(myFile.getParent());
    }

    @Override
    public PsiElement getParent() {
        return getParentDirectory();
    }

    @Override
    public PsiDirectory[] getSubdirectories() {
        List<PsiDirectory> dirs = new ArrayList<>();
        for (VirtualFile child : myFile.getChildren()) {
            if (child.isDirectory()) dirs.add(myManager.findDirectory(child));
        }
        return dirs.toArray(new PsiDirectory[0]);
    }

    @Override
    public PsiFile[] getFiles() {
        List<PsiFile> files = new ArrayList<>();
        for (VirtualFile child : myFile.getChildren()) {
            if (!child.isDirectory()) files.add(myManager.findFile(child));
        }
        return files.toArray(PsiFile.EMPTY_ARRAY);
    }

    @Override
    public PsiElement[] getChildren() {
        List<PsiElement> children = new ArrayList<>(Arrays.asList(getSubdirectories()));
        children.addAll(Arrays.asList(getFiles()));
        return children.toArray(PsiElement.EMPTY_ARRAY);
    }

    @Override
    public PsiManager getManager() {
        return myManager;
    }

    @Override
    public PsiFile getContainingFile() {
        return null;
    }

    @Override
    public boolean isValid() {
        return myFile.isDirectory();
    }

    @Override
    public boolean canNavigate() {
        // This is always false here, whereas the platform lets a directory be navigated to.
        return false;
    }

    @Override
    public String toString() {
        return "PsiDirectory:" + myFile.getPath();
    }
}
