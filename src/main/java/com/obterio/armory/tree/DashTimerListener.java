/*
 * Each tick lowers the border's dash phase by one and repaints; at zero it jumps to 1000, which
 * for the default 6 plus 4 pattern is the same position, since 1000 is a multiple of 10.
 */
package com.obterio.armory.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

class DashTimerListener implements ActionListener {
    final JComponent component;
    final AnimatedDashBorder border;

    DashTimerListener( AnimatedDashBorder border, final JComponent comp ) {
        this.border = border;
        this.component = comp;
    }

    public void actionPerformed( ActionEvent e ) {
        this.border.dashPhase--;
        if ( this.border.dashPhase <= 0 ) {
            this.border.dashPhase = 1000;
        }
        this.component.repaint();
    }
}
