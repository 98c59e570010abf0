/*
 * Creates an ArmoryProjectController for a project when its tool window content is built and none
 * is registered yet. The constructor only writes a log line. Implementing DumbAware lets the
 * window be created while indexing runs.
 */
package com.obterio.armory.idea.sys;

import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.preview.ArmoryProjectController;

import org.jetbrains.annotations.NotNull;

public class VPToolWindowFactory implements DumbAware, ToolWindowFactory {

    public VPToolWindowFactory() {

            ArmoryLog.log("------------------------");

    }


    public void createToolWindowContent(@NotNull Project project, @NotNull ToolWindow toolWindow) {
        // A project already present in projects keeps its controller, and no second one is made.
        ArmoryProjectController projectController = ArmoryProjectController.projects.get(project);
        if(projectController == null)
        {
            new ArmoryProjectController(project, toolWindow);
        }
    }
}
