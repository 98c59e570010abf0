/*
 * Toolbar action that asks to drop the selected recent project from the recent list, using
 * ProjectSwitcher.removeSelected.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.Icon;

class RemoveProjectAction extends AnAction {
    final ProjectSwitcher projectSwitcher;

    RemoveProjectAction(ProjectSwitcher projectSwitcher, String menu, String description, Icon icon) {
        super(menu, description, icon);
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        projectSwitcher.removeSelected();
    }

    @Override
    public void update(AnActionEvent e) {
        ProjectListItem selected = (ProjectListItem) projectSwitcher.list.getSelectedValue();
        // Enabled only for a selected row that is not open, the opposite of CloseProjectAction, so
        // open projects are closed rather than removed.
        e.getPresentation().setEnabled(selected != null && !selected.open);
    }

}
