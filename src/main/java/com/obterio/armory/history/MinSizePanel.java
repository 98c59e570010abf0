/*
 * Panel whose preferred size never drops below 500 by 300 pixels; each axis is raised on its own,
 * so 420 by 600 becomes 500 by 600.
 */
package com.obterio.armory.history;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class MinSizePanel extends JPanel {
    final HistoryPopup owner;

    MinSizePanel(HistoryPopup owner, LayoutManager layout) {
        super(layout);
        this.owner = owner;
    }


    public Dimension getPreferredSize() {
        Dimension size = super.getPreferredSize();
        if (size.width < 500)
            size.width = 500;

        if (size.height < 300)
            size.height = 300;

        return size;
    }
}
