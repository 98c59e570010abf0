// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.vfs;

import java.io.File;

public class LocalFileSystem {
    public static final String PROTOCOL = "file";

    private static final LocalFileSystem ourInstance = new LocalFileSystem();

    public static LocalFileSystem getInstance() {
        return ourInstance;
    }

    public VirtualFile findFileByIoFile(File file) {
        return file.exists() ? new VirtualFile(file) : null;
    }

    public VirtualFile findFileByPath(String path) {
        return findFileByIoFile(new File(path));
    }

    public VirtualFile refreshAndFindFileByPath(String path) {
        return findFileByPath(path);
    }
}
