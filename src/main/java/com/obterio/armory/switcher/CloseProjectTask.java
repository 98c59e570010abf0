/*
 * Confirmed branch of the close-project dialog: it allows popup cancellation again, dismisses the
 * switcher, then closes the chosen project.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

class CloseProjectTask implements Runnable {
    final ProjectSwitcher projectSwitcher;
    final Project project;

    CloseProjectTask(ProjectSwitcher projectSwitcher, Project project) {
        this.projectSwitcher = projectSwitcher;
        this.project = project;
    }

    @Override
    public void run() {
        // Must come before cancel, because CancelCheck refuses to close the popup while this flag
        // is false.
        projectSwitcher.canCancel = true;
        projectSwitcher.popup.cancel();
        ProjectManager.getInstance().closeProject(project);
    }
}
