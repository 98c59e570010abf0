// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.vfs;

/** Told when the host has synchronized the files with the disk. */
public interface VirtualFileManagerListener {
    void afterRefreshFinish(boolean asynchronous);
}
