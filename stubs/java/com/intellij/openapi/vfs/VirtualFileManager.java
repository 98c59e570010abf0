// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.vfs;

public class VirtualFileManager {
    private static final VirtualFileManager ourInstance = new VirtualFileManager();

    public static VirtualFileManager getInstance() {
        return ourInstance;
    }

    /** Only {@code file://} URLs (the local file system) are known. */
    public VirtualFile findFileByUrl(String url) {
        String prefix = LocalFileSystem.PROTOCOL + "://";
        return url.startsWith(prefix) ? LocalFileSystem.getInstance().findFileByPath(url.substring(prefix.length())) : null;
    }
}
