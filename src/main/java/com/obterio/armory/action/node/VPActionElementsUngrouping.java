/*
 * Ungroups elements through ElementGrouping. The item is enabled only when findUngroupable returns
 * a result for the tree.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.ui.ElementGrouping;
import com.obterio.armory.preview.Messages2;

public class VPActionElementsUngrouping extends VPInTreeAction {

    private static final String RUN_KEY = "action.node.ungroup.run";
    private static final String CFG_KEY = "action.node.ungroup.cfg";
    private static final String DSC_KEY = "action.node.ungroup.dsc";

    public VPActionElementsUngrouping() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;
        // The tree is handed over as is, since update has already gated the item on
        // findUngroupable.
        ElementGrouping.ungroup(tree);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        try {
            VPTree tree = getTreeForPresentation(e);
            if (tree == null) throw new VPNotUsedException();

            // A null result from findUngroupable disables the item, because there is nothing to
            // ungroup.
            if (ElementGrouping.findUngroupable(tree) == null) throw new VPNotUsedException();

            e.getPresentation().setEnabled(true);
        } catch (VPNotUsedException nu) {
            e.getPresentation().setEnabled(false);
        }
    }
}
