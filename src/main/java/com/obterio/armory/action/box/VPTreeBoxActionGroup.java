/*
 * Action group for the box menu that rebuilds its children on every update. Without a controller
 * in the data context, the group is hidden. Otherwise it is cleared and refilled with new action
 * instances plus the registered armory.box.DeleteTree action, divided by separators.
 */
package com.obterio.armory.action.box;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.preview.ArmoryProjectController;

public class VPTreeBoxActionGroup extends DefaultActionGroup
        implements DumbAware {

    @Override
    public void update(AnActionEvent e) {
        ArmoryProjectController controller =
                (ArmoryProjectController) e.getDataContext().
                        getData(ArmoryProjectController.PROJECT_KEY.getName());
        if (controller == null) {
            e.getPresentation().setVisible(false);
            return;
        }
        // Cleared first so repeated updates do not pile up duplicate entries.
        removeAll();
        add(new VPBoxAddTreeAction());
        // The delete entry is the registered action fetched by id, not a new instance like its
        // neighbours.
        add(ActionManager.getInstance().
                getAction("armory.box.DeleteTree"));
        addSeparator();
        add(new VPBoxResetRootsAction());
        add(new VPBoxRemoveAllRootsAction());
        addSeparator();
        add(new VPBoxTitleDlgAction());
        addSeparator();
        add(new VPBoxAutoWidthAction());
        e.getPresentation().setVisible(true);
    }
}
