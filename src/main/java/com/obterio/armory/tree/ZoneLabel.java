/*
 * Centered label used as a drop zone, with mouse and mouse-motion events enabled even without
 * listeners.
 */
package com.obterio.armory.tree;

import java.awt.AWTEvent;

import javax.swing.JLabel;

class ZoneLabel extends JLabel {

    ZoneLabel() {
        super(" ", JLabel.CENTER);
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

}
