// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.project;

public abstract class ProjectManagerAdapter implements ProjectManagerListener {
    public void projectOpened(Project project) {
    }

    public boolean canCloseProject(Project project) {
        return true;
    }

    public void projectClosed(Project project) {
    }

    public void projectClosing(Project project) {
    }
}
