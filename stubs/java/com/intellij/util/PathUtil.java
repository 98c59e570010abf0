// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util;

import com.intellij.openapi.vfs.VirtualFile;

public class PathUtil {
    /** The local file holding {@code file}; the stand-in's files are all local files, so the file itself. */
    public static VirtualFile getLocalFile(VirtualFile file) {
        return file;
    }
}
