/*
 * Base for actions that work on the tree box currently selected in Armory. Both getters defer to
 * findTreeInContext, which reads the controller from the event's data context and returns its
 * current item. It returns null when there is no controller or the controller has not started.
 * Subclasses can override the perform-time and presentation-time getters separately.
 */
package com.obterio.armory.action;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.ArmoryProjectController;

import javax.swing.Icon;

public abstract class VPInTreeAction extends AnAction {

    public VPInTreeAction() {
    }

    public VPInTreeAction(String text) {
        super(text);
    }

    public VPInTreeAction(String text, String description, Icon icon) {
        super(text, description, icon);
    }

    public VPTree getSelectedTree(AnActionEvent e) {
        return findTreeInContext(e);
    }

    public VPTree getTreeForPresentation(AnActionEvent e) {
        return findTreeInContext(e);
    }

    public static VPTree findTreeInContext(AnActionEvent e) {
        ArmoryProjectController
                controller = (ArmoryProjectController) e.getDataContext().
                getData(ArmoryProjectController.PROJECT_KEY.getName());
        if (controller == null) {
            return null;
        }
        if (!controller.started) {
            return null;
        }
        return controller.getCurrentItem();
    }
}
