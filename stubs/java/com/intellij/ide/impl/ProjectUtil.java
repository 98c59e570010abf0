// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.impl;

import com.intellij.ide.GeneralSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import javax.swing.JOptionPane;

public class ProjectUtil {
    /**
     * Opens the project in directory `path`, or returns it if it is open already.
     * Unless a new frame is forced, GeneralSettings decides (or the user is asked) whether `projectToClose`
     * is closed first. Null when nothing was opened.
     */
    public static Project openProject(String path, Project projectToClose, boolean forceOpenInNewFrame) {
        for (Project open : ProjectManager.getInstance().getOpenProjects())
            if (path.equals(open.getBasePath())) return open;
        if (projectToClose != null && !forceOpenInNewFrame) {
            int mode = GeneralSettings.getInstance().getConfirmOpenNewProject();
            if (mode == GeneralSettings.OPEN_PROJECT_ASK) {
                String[] options = {"New Window", "This Window"};
                mode = JOptionPane.showOptionDialog(null, "Open the project in a new window, or in this window instead of the current project?",
                        "Open Project", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
                if (mode < 0) return null;
            }
            if (mode == GeneralSettings.OPEN_PROJECT_SAME_WINDOW) ProjectManager.getInstance().closeProject(projectToClose);
        }
        return ProjectManager.getInstance().loadAndOpenProject(path);
    }
}
