// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiElementBase;

public class JavaDirectoryService {
    private static final JavaDirectoryService ourInstance = new JavaDirectoryService();

    public static JavaDirectoryService getInstance() {
        return ourInstance;
    }

    /** The package of a directory under a source root (the root itself is the default package), else null. */
    public PsiPackage getPackage(PsiDirectory dir) {
        VirtualFile file = dir.getVirtualFile();
        for (VirtualFile root : ProjectRootManager.getInstance(dir.getProject()).getContentSourceRoots()) {
            if (VfsUtilCore.isAncestor(root, file, false)) {
                // This stub ignores source-root package prefixes, while IntelliJ puts a root's
                // package prefix in front of the name taken from the directory path.
                return new PackageImpl(file.getPath().substring(root.getPath().length()).replace('/', '.').replaceFirst("^\\.", ""));
            }
        }
        return null;
    }

    private static class PackageImpl extends PsiElementBase implements PsiPackage {
        private final String myQualifiedName;

        PackageImpl(String qualifiedName) {
            super(null, qualifiedName.isEmpty() ? null : qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1), 0, 0);
            myQualifiedName = qualifiedName;
        }

        @Override
        public String getQualifiedName() {
            return myQualifiedName;
        }

        @Override
        public PsiPackage getParentPackage() {
            return myQualifiedName.isEmpty() ? null : new PackageImpl(myQualifiedName.substring(0, Math.max(0, myQualifiedName.lastIndexOf('.'))));
        }

        @Override
        public String toString() {
            return "PsiPackage:" + myQualifiedName;
        }
    }
}
