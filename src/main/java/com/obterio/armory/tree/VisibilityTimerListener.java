/*
 * Starts the animation timer on componentShown and stops it on componentHidden, so the dashed
 * border only repaints while its component is visible.
 */
package com.obterio.armory.tree;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Timer;

class VisibilityTimerListener extends ComponentAdapter {
    final Timer timer;
    final AnimatedDashBorder border;

    VisibilityTimerListener( AnimatedDashBorder border, Timer animTimer ) {
        this.border = border;
        this.timer = animTimer;
    }

    public void componentShown( ComponentEvent e ) {
        this.timer.start();
    }

    public void componentHidden( ComponentEvent e ) {
        this.timer.stop();
    }
}
