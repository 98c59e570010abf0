/*
 * Non-focusing variant of the edit action. It turns focusOnNavigate off, so plain Enter toggles
 * folders and navigation leaves the tool window open.
 */
package com.obterio.armory.action.node;

import com.intellij.icons.AllIcons;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

// not focus on navigate
public class VPActionEditElementNoFocus extends VPActionEditElement0 {
    private static final String RUN_KEY = "action.node.EditElementNoFocus.run";
    private static final String CFG_KEY = "action.node.EditElementNoFocus.cfg";
    private static final String DSC_KEY = "action.node.EditElementNoFocus.dsc";

    public VPActionEditElementNoFocus() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Edit);
        // Must be set after super, because the base class starts with the flag set to true.
        this.focusOnNavigate = false;
    }

    /**
     * Same setup as the default constructor, but bound to a fixed tree instead of the event's
     * tree.
     */
    public VPActionEditElementNoFocus(VPTree tree) {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.Actions.Edit);
        this.focusOnNavigate = false;
        this.tree = tree;
    }

    @Override
    protected String getRunText() {
        return Messages2.message(RUN_KEY);
    }
}
