/*
 * Panel holding the switcher toolbar and list; it raises its preferred size to at least 500 by 300
 * pixels.
 */
package com.obterio.armory.switcher;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class MinSizePanel extends JPanel {
    final ProjectSwitcher projectSwitcher;

    MinSizePanel(ProjectSwitcher projectSwitcher, LayoutManager layout) {
        super(layout);

        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public Dimension getPreferredSize() {
        // Each axis is clamped on its own, e.g. a preferred 420 by 650 becomes 500 by 650.
        Dimension size = super.getPreferredSize();
        if (size.width < 500) {
            size.width = 500;
        }
        if (size.height < 300) {
            size.height = 300;
        }
        return size;
    }
}
