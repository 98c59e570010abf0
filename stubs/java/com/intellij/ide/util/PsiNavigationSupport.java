// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util;

import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import org.jetbrains.annotations.Nullable;

public class PsiNavigationSupport {
    private static final PsiNavigationSupport INSTANCE = new PsiNavigationSupport();

    public static PsiNavigationSupport getInstance() {
        return INSTANCE;
    }

    public Navigatable createNavigatable(Project project, VirtualFile file, int offset) {
        return new OpenFileDescriptor(project, file, offset);
    }

    /** Opens the element's file at the element; null for an element outside a file. */
    @Nullable
    public Navigatable getDescriptor(PsiElement element) {
        PsiFile file = element.getContainingFile();
        if (file == null || file.getVirtualFile() == null) return null;
        return createNavigatable(element.getProject(), file.getVirtualFile(), element.getTextOffset());
    }
}
