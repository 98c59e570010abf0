// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;

public interface PsiFile extends PsiFileSystemItem {
    PsiFile[] EMPTY_ARRAY = new PsiFile[0];

    PsiDirectory getContainingDirectory();

    FileType getFileType();

    FileViewProvider getViewProvider();
}
