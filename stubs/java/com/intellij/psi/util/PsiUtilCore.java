// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi.util;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;

import java.util.Collection;

public class PsiUtilCore {
    /** The file or directory itself for a file system item, else the virtual file of the containing file. */
    public static VirtualFile getVirtualFile(PsiElement element) {
        if (element == null || !element.isValid()) return null;
        if (element instanceof PsiFileSystemItem) return ((PsiFileSystemItem) element).getVirtualFile();
        PsiFile file = element.getContainingFile();
        return file == null ? null : file.getVirtualFile();
    }

    public static PsiElement[] toPsiElementArray(Collection<? extends PsiElement> collection) {
        return collection.toArray(PsiElement.EMPTY_ARRAY);
    }
}
