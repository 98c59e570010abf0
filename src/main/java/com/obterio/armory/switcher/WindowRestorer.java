/*
 * Brings a frame forward on the event thread: an iconified frame is first set back to NORMAL with
 * restoreListener attached, otherwise the glass pane visibility is flipped and the frame is
 * raised.
 */
package com.obterio.armory.switcher;

import java.awt.event.WindowListener;

import javax.swing.JFrame;

final class WindowRestorer implements Runnable {
    final JFrame frame;
    private final WindowListener restoreListener;

    WindowRestorer( JFrame frame ) {
        this.frame = frame;
        this.restoreListener = new DeiconifyListener( this );
    }

    public void run() {
        // bit 1 is ICONIFIED, also set with MAXIMIZED_BOTH: restore the frame first and finish once
        // it is deiconified
        if ( ( this.frame.getExtendedState() & JFrame.ICONIFIED ) != 0 ) {
            this.frame.addWindowListener( this.restoreListener );
            this.frame.setExtendedState( JFrame.NORMAL );
        }
        else {
            toggleGlassPane();
        }
    }

    /**
     * Each call inverts the glass pane's current visibility rather than setting a fixed state, so
     * two calls leave it as it started; the frame is then brought to the front.
     */
    final void toggleGlassPane() {
        this.frame.getGlassPane().setVisible( !this.frame.getGlassPane().isVisible() );
        this.frame.toFront();
    }
}
