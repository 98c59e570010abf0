// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * A project opened from a directory by {@link ProjectManager#openProject(File)}: its components are
 * those of plugin.xml's {@code <project-components>}, with their state under the directory's
 * {@code .idea} folder ($PROJECT_CONFIG_DIR$). The default project has no directory and stores nothing.
 */
public class Project extends ComponentManager {
    private final File dir;

    Project(File dir) {
        super("project-components", "project", dir == null ? null : new File(dir, ".idea"));
        this.dir = dir;
    }

    public String getName() {
        return dir == null ? "Default" : dir.getName();
    }

    public VirtualFile getBaseDir() {
        return dir == null ? null : LocalFileSystem.getInstance().findFileByIoFile(dir);
    }

    public String getBasePath() {
        return dir == null ? null : dir.getPath().replace(File.separatorChar, '/');
    }

    public String getPresentableUrl() {
        return dir == null ? null : dir.getPath();
    }

    /** Saves the components' state, then the host's own .idea/workspace.xml, whose time tells when the project was last used. */
    @Override
    public void save() {
        super.save();
        if (dir == null) return;
        File workspace = new File(dir, ".idea/workspace.xml");
        try {
            Files.createDirectories(workspace.getParentFile().toPath());
            Files.write(workspace.toPath(), "<project version=\"4\" />\n".getBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public boolean isDisposed() {
        return Disposer.isDisposed(this);
    }

    @Override
    public String toString() {
        return "Project " + getName();
    }
}
