/*
 * Focus-taking variant of the edit action: it supplies its own label and icon and keeps the
 * default focusOnNavigate of true.
 */
package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

public class VPActionEditElement extends VPActionEditElement0 {
    private static final String RUN_KEY = "action.node.EditElement.run";
    private static final String CFG_KEY = "action.node.EditElement.cfg";
    private static final String DSC_KEY = "action.node.EditElement.dsc";

    public VPActionEditElement() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Edit);
    }

    /**
     * Binds a fixed tree, which the base class uses in place of the tree found from the event.
     */
    public VPActionEditElement(VPTree tree) {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Edit);
        this.tree = tree;
    }

    @Override
    protected String getRunText() {
        // The base update shows this text as the item label.
        return Messages2.message(RUN_KEY);
    }
}
