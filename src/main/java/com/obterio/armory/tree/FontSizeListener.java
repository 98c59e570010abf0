/*
 * Reapplies the tree's font size whenever the configuration reports a change, with the same size
 * rules the tree uses at construction.
 */
package com.obterio.armory.tree;

import com.intellij.openapi.util.Pair;
import com.intellij.util.ui.UIUtil;
import com.obterio.armory.etc.conf.ConfigChangeListener;
import com.obterio.armory.etc.conf.VPConfig;

class FontSizeListener
        implements ConfigChangeListener
{
    final VPTree tree;

    FontSizeListener(VPTree tree)
    {
        this.tree = tree; }

    public void changed() {
        if (VPConfig.getInstance().TREE_FONT_SIZE_ENABLED) {
            // The cast to float picks the size overload of deriveFont, since the int overload
            // would set the font style instead.
            this.tree.setFont(this.tree.getFont().deriveFont((float) VPConfig.getInstance().TREE_FONT_SIZE.intValue()));
        } else {
            Pair<String, Integer> sysfontData = UIUtil.getSystemFontData();
            if (sysfontData != null)
                this.tree.setFont(this.tree.getFont().deriveFont((float) sysfontData.second.intValue()));
        }
    }
}
