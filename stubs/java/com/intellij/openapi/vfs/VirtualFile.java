// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

/** A file or directory on the local disk (java.io.File underneath); equal when the paths are equal. */
public class VirtualFile {
    public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

    private final File myFile;

    VirtualFile(File file) {
        myFile = file.getAbsoluteFile().toPath().normalize().toFile();
    }

    public String getName() {
        String name = myFile.getName();
        return name.isEmpty() ? getPath() : name;
    }

    public String getExtension() {
        int dot = myFile.getName().lastIndexOf('.');
        return dot < 0 ? null : myFile.getName().substring(dot + 1);
    }

    public String getPath() {
        return myFile.getPath().replace(File.separatorChar, '/');
    }

    public String getUrl() {
        return LocalFileSystem.PROTOCOL + "://" + getPath();
    }

    public VirtualFile getParent() {
        File parent = myFile.getParentFile();
        return parent == null ? null : new VirtualFile(parent);
    }

    /** Children sorted by name; empty for a plain file. */
    public VirtualFile[] getChildren() {
        File[] files = myFile.listFiles();
        if (files == null) return EMPTY_ARRAY;
        Arrays.sort(files, Comparator.comparing(File::getName));
        return Arrays.stream(files).map(VirtualFile::new).toArray(VirtualFile[]::new);
    }

    public VirtualFile findChild(String name) {
        File child = new File(myFile, name);
        return child.exists() ? new VirtualFile(child) : null;
    }

    public boolean isDirectory() {
        return myFile.isDirectory();
    }

    /**
     * This stub checks the disk on every call, while IntelliJ's VirtualFile stays valid after an
     * outside deletion until its file system is refreshed.
     */
    public boolean isValid() {
        return myFile.exists();
    }

    public boolean exists() {
        return myFile.exists();
    }

    public long getLength() {
        return myFile.length();
    }

    public long getTimeStamp() {
        return myFile.lastModified();
    }

    public byte[] contentsToByteArray() throws IOException {
        return Files.readAllBytes(myFile.toPath());
    }

    public InputStream getInputStream() throws IOException {
        return Files.newInputStream(myFile.toPath());
    }

    public LocalFileSystem getFileSystem() {
        return LocalFileSystem.getInstance();
    }

    public FileType getFileType() {
        return FileTypeManager.getInstance().getFileTypeByFileName(getName());
    }

    /**
     * This stub ignores the requestor and sends no file event, while IntelliJ hands the requestor
     * to the rename event it fires for file listeners.
     */
    public void rename(Object requestor, String newName) throws IOException {
        Files.move(myFile.toPath(), myFile.toPath().resolveSibling(newName));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VirtualFile && ((VirtualFile) o).myFile.equals(myFile);
    }

    @Override
    public int hashCode() {
        return myFile.hashCode();
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
