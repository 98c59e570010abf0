/*
 * Action attached to each list item: it opens the item's path as a project, passing the project
 * from the event's data context, and asks ProjectUtil2 to activate the resulting frame if that
 * frame is iconified.
 */
package com.obterio.armory.switcher;

import com.intellij.ide.impl.ProjectUtil;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;
import com.obterio.armory.ArmoryLog;

import javax.swing.JFrame;

class OpenProjectAction extends DumbAwareAction {
    final ProjectListItem projectListItem;

    OpenProjectAction(ProjectListItem projectListItem) {
        this.projectListItem = projectListItem;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        Project currentProject = CommonDataKeys.PROJECT.getData(e.getDataContext());
        Project project = ProjectUtil.openProject(projectListItem.path, currentProject, false);
        // A null result means nothing was opened, so the frame check is skipped.
        if (project != null) {
            JFrame frame = WindowManager.getInstance().getFrame(project);
            // Frames that are not iconified are left as the open call placed them.
            if (frame.getState() == JFrame.ICONIFIED)  {
                ArmoryLog.log("Trying to De-iconify window >>>>>>>>>>>>>>>");
                ProjectUtil2.activateWindow(frame);
            }
        }
    }
}
