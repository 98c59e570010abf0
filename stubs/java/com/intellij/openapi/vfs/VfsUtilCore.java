// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
    public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
        for (VirtualFile f = strict ? file.getParent() : file; f != null; f = f.getParent()) {
            if (f.equals(ancestor)) return true;
        }
        return false;
    }
}
