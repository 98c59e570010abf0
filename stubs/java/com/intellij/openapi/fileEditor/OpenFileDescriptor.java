// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;

/** A file to open in the editor area, with the caret at an offset (none if negative). */
public class OpenFileDescriptor implements Navigatable {
    private final Project project;
    private final VirtualFile file;
    private final int offset;
    private boolean useCurrentWindow;

    public OpenFileDescriptor(Project project, VirtualFile file, int offset) {
        this.project = project;
        this.file = file;
        this.offset = offset;
    }

    public OpenFileDescriptor(Project project, VirtualFile file) {
        this(project, file, -1);
    }

    public Project getProject() {
        return project;
    }

    public VirtualFile getFile() {
        return file;
    }

    public int getOffset() {
        return offset;
    }

    public void setUseCurrentWindow(boolean useCurrentWindow) {
        this.useCurrentWindow = useCurrentWindow;
    }

    public boolean isUseCurrentWindow() {
        return useCurrentWindow;
    }

    public void navigate(boolean requestFocus) {
        FileEditorManager.getInstance(project).openTextEditor(this, requestFocus);
    }

    public boolean canNavigate() {
        return file != null && file.isValid();
    }

    public boolean canNavigateToSource() {
        return canNavigate();
    }
}
