/*
 * Registers one project manager listener for the application, and the static instance makes
 * repeated install calls do nothing. Opening a project only writes a separator to the log. Closing
 * a project disposes its ArmoryProjectController when one is registered. A close is never vetoed.
 */
package com.obterio.armory.idea.sys;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.ProjectManagerListener;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.preview.ArmoryProjectController;

public class ProjectListener implements ProjectManagerListener {

    private static ProjectListener instance;

    public static void install()
    {
        if(instance != null)return;
        new ProjectListener();
    }

    private ProjectListener() {
        // The instance is recorded before registering, which makes any later install a no-op.
        instance = this;
        ProjectManager.getInstance().addProjectManagerListener(this);
    }

    @Override
    public void projectOpened(Project project) {
        ArmoryLog.log("-------------------------------------");
    }

    @Override
    public boolean canCloseProject(Project project) {
        return true;
    }

    @Override
    public void projectClosed(Project project) {
        ArmoryLog.log("-------------------------------------");

        ArmoryProjectController projectController = ArmoryProjectController.projects.get(project);
        if(projectController != null)
        {
            // Disposal happens only here, after the project has closed; projectClosing does
            // nothing.
            projectController.dispose();
        }
    }

    @Override
    public void projectClosing(Project project) {

    }
}
