/*
 * Shortcut action that ProjectSwitcher.show registers on the list; it opens the selected project
 * through confirmSelection and passes along the triggering input event.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.project.DumbAwareAction;

class SelectItemAction extends DumbAwareAction {
    final ProjectSwitcher projectSwitcher;

    SelectItemAction(ProjectSwitcher projectSwitcher) {
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        projectSwitcher.confirmSelection(e.getInputEvent());
    }
}
