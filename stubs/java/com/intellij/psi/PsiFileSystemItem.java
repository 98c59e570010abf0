// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

public interface PsiFileSystemItem extends PsiNamedElement, Navigatable {
    VirtualFile getVirtualFile();

    boolean isDirectory();
}
