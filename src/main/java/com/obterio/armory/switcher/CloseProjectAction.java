/*
 * Toolbar action that asks to close the project selected in the switcher list and leaves the
 * confirmation to ProjectSwitcher.closeSelected.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.Icon;

class CloseProjectAction extends AnAction {
    final ProjectSwitcher projectSwitcher;

    CloseProjectAction(ProjectSwitcher projectSwitcher, String menu, String description, Icon icon) {
        super(menu, description, icon);
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        projectSwitcher.closeSelected();
    }

    @Override
    public void update(AnActionEvent e) {
        ProjectListItem selected = (ProjectListItem) projectSwitcher.list.getSelectedValue();
        // Enabled only for a selected row whose project is open, the opposite of
        // RemoveProjectAction, so recent-only rows cannot be closed.
        e.getPresentation().setEnabled(selected != null && selected.open);
    }

}
