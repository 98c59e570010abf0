/*
 * Toggle menu item for the TREE_AUTO_WIDTH setting in VPConfig. The check state reads and writes
 * that single config field directly, so it is not kept per box.
 */
package com.obterio.armory.action.box;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.layout.ScrollableMode;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

public class VPBoxAutoWidthAction extends ToggleAction
        implements DumbAware, IVPDynamicAction {
    static final String CFG_KEY = "action.box.AutoWidth.cfg";
    static final String DSC_KEY = "action.box.AutoWidth.dsc";

    public VPBoxAutoWidthAction() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), null);
    }

    @Override
    public boolean isSelected(AnActionEvent e) {
        return VPConfig.getInstance().TREE_AUTO_WIDTH;
    }

    @Override
    public void setSelected(AnActionEvent e, boolean state) {
        VPConfig.getInstance().TREE_AUTO_WIDTH = state;
    }

    @Override
    public void update(AnActionEvent e) {
        // super.update lets ToggleAction set the check mark from isSelected before enablement is
        // decided below.
        super.update(e);
        Presentation presentation = e.getPresentation();

        VPTree tree = VPInTreeAction.findTreeInContext(e);
        if (tree == null) {
            presentation.setEnabled(false);
            return;
        }
        // Enabled only when a tree is selected and its group's layout is a ScrollableMode; in any
        // other layout the item shows but stays disabled.
        if (tree.holder.group.layout
                instanceof ScrollableMode) {
            presentation.setEnabled(true);
        } else {
            presentation.setEnabled(false);
        }

    }
}
