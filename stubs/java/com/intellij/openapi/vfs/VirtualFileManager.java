// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.vfs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VirtualFileManager {
    private static final VirtualFileManager ourInstance = new VirtualFileManager();
    private final List<VirtualFileManagerListener> myListeners = new CopyOnWriteArrayList<>();

    public static VirtualFileManager getInstance() {
        return ourInstance;
    }

    /** Only {@code file://} URLs (the local file system) are known. */
    public VirtualFile findFileByUrl(String url) {
        String prefix = LocalFileSystem.PROTOCOL + "://";
        return url.startsWith(prefix) ? LocalFileSystem.getInstance().findFileByPath(url.substring(prefix.length())) : null;
    }

    public void addVirtualFileManagerListener(VirtualFileManagerListener listener) {
        myListeners.add(listener);
    }

    public void removeVirtualFileManagerListener(VirtualFileManagerListener listener) {
        myListeners.remove(listener);
    }

    /** Files are read from the disk on each access, so synchronizing only tells the listeners that files may have changed. */
    public long syncRefresh() {
        for (VirtualFileManagerListener listener : myListeners) listener.afterRefreshFinish(false);
        return 0;
    }
}
