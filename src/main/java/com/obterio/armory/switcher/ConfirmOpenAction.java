/*
 * Toggle for the IDE's confirm-open-new-project setting, shown as selected while that setting
 * holds -1.
 */
package com.obterio.armory.switcher;

import com.intellij.ide.GeneralSettings;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

class ConfirmOpenAction extends ToggleAction {
    final ProjectSwitcher projectSwitcher;

    ConfirmOpenAction(ProjectSwitcher projectSwitcher, String title, String description, Icon icon) {
        super(title, description, icon);
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public boolean isSelected(AnActionEvent e) {
        return GeneralSettings.getInstance().getConfirmOpenNewProject() == -1;
    }

    @Override
    public void setSelected(AnActionEvent e, boolean state) {
        if (state) {
            GeneralSettings.getInstance().setConfirmOpenNewProject(-1);
        } else if (projectSwitcher.savedConfirmOpen != -1) {
            GeneralSettings.getInstance().setConfirmOpenNewProject(projectSwitcher.savedConfirmOpen);
        }
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
        super.update(e);
        // Disabled until show has saved a value other than -1, since switching off would have
        // nothing to restore.
        e.getPresentation().setEnabled(projectSwitcher.savedConfirmOpen != -1);
    }
}
