// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;

/** The "Project" pane: the project's base directory with its files, classes and members. */
public class ProjectViewPane extends AbstractProjectViewPane {
    public ProjectViewPane(Project project, ViewSettings settings) {
        super(project, settings);
    }
}
