// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiUtilCore;

public class ModuleUtilCore {
    /** The module whose content root holds the file, else null. */
    public static Module findModuleForFile(VirtualFile file, Project project) {
        for (VirtualFile root : ProjectRootManager.getInstance(project).getContentRoots()) {
            if (file != null && VfsUtilCore.isAncestor(root, file, false)) return ModuleManager.getInstance(project).getModules()[0];
        }
        return null;
    }

    public static Module findModuleForPsiElement(PsiElement element) {
        return element.getProject() == null ? null : findModuleForFile(PsiUtilCore.getVirtualFile(element), element.getProject());
    }
}
