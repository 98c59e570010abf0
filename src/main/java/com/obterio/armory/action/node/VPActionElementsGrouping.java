/*
 * Groups selected elements through ElementGrouping. The item is enabled only when findGroupable
 * finds something in the tree.
 */
package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.ui.ElementGrouping;
import com.obterio.armory.preview.Messages2;

public class VPActionElementsGrouping extends VPInTreeAction {

    private static final String RUN_KEY = "action.node.group.run";
    private static final String CFG_KEY = "action.node.group.cfg";
    private static final String DSC_KEY = "action.node.group.dsc";

    public VPActionElementsGrouping() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.GroupByPrefix);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) return;
        // No candidates are checked here; ElementGrouping.group works from the tree, and update
        // has already gated the item on findGroupable.
        ElementGrouping.group(tree);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(Messages2.message(RUN_KEY));
        try {
            VPTree tree = getTreeForPresentation(e);
            if (tree == null) throw new VPNotUsedException();

            // A null result from findGroupable means nothing can be grouped, so the item is
            // disabled.
            if (ElementGrouping.findGroupable(tree) == null) throw new VPNotUsedException();

            e.getPresentation().setEnabled(true);
        } catch (VPNotUsedException nu) {
            e.getPresentation().setEnabled(false);
        }
    }
}
