/*
 * Toggle for the VPConfig setting that keeps open projects above recent ones in the switcher;
 * changing it re-sorts the list at once while keeping the selection.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.obterio.armory.etc.conf.VPConfig;

import javax.swing.Icon;

class StickOpenedAction extends ToggleAction {
    final ProjectSwitcher projectSwitcher;

    StickOpenedAction(ProjectSwitcher projectSwitcher, String title, String description, Icon icon) {
        super(title, description, icon);
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public boolean isSelected(AnActionEvent e) {
        return VPConfig.getInstance().PROJECT_LIST_STICK_OPENED;
    }

    @Override
    public void setSelected(AnActionEvent e, boolean state) {
        VPConfig.getInstance().PROJECT_LIST_STICK_OPENED = state;
        projectSwitcher.refresh(true);
    }

    @Override
    public void update(AnActionEvent event) {
        super.update(event);
        // Shown only under alphabetical sorting; under recency sorting, open projects are already
        // collected first and the stable sort keeps them there, so pinning would not change the
        // order.
        event.getPresentation().setVisible(VPConfig.getInstance().PROJECT_LIST_SORT_TYPE == ProjectSwitcher.SORT_ALPHABETICALLY);
    }

}
