/*
 * Toolbar action that closes the switcher popup and passes the triggering input event to the IDE's
 * OpenFile action through ProjectSwitcher.openFile, so a project can be picked from disk.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.Icon;

class AddProjectAction extends AnAction {
    final ProjectSwitcher projectSwitcher;

    AddProjectAction(ProjectSwitcher projectSwitcher, String menu, String description, Icon icon) {
        super(menu, description, icon);
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        projectSwitcher.openFile(e.getInputEvent());
    }
}
