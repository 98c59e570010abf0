// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.project;

public interface ProjectManagerListener {
    void projectOpened(Project project);

    boolean canCloseProject(Project project);

    void projectClosed(Project project);

    void projectClosing(Project project);
}
