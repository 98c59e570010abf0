/*
 * One-shot Swing timer that fires DelayedRefreshListener 250 ms after it starts; setRepeats(false)
 * keeps it from firing again.
 */
package com.obterio.armory.preview;

import javax.swing.Timer;

class DelayedRefreshTimer extends Timer {

    final VPPreviewPanel panel;

    public DelayedRefreshTimer(VPPreviewPanel panel) {
        super(250, new DelayedRefreshListener(panel));
        this.panel = panel;
        super.setRepeats(false);
    }
}
