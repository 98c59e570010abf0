/*
 * BorderLayout panel holding one tab's body. An object stored under PREFERRED_SIZE_KEY may reshape
 * its preferred size.
 */
package com.obterio.armory.tree;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Specialized panel, which hosts one VPA's tree tab with the caption bar
 *
 */
public class TabBodyPanel extends JPanel {
    public ArmoryTab tab;

    TabBodyPanel(ArmoryTab tab) {
        super(new BorderLayout(0, 0));
        this.tab = tab;
    }

    /**
     * Returns the layout's own size when that property is absent or is not a
     * PreferredSizeAdjuster. Otherwise it returns whatever the adjuster returns.
     */
    public Dimension getPreferredSize() {
        Dimension sz = super.getPreferredSize();
        Object o = getClientProperty(ArmoryTab.PREFERRED_SIZE_KEY);
        if (o == null) {
            return sz;
        }
        if (!(o instanceof  PreferredSizeAdjuster)) {
            return sz;
        }
        return ((PreferredSizeAdjuster)o).adjust(tab, sz);
    }
}
