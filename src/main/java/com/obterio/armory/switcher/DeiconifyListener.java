/*
 * One-shot window listener: on the first de-iconify of the WindowRestorer's frame it toggles the
 * restorer's glass pane, then unregisters itself so later restores do nothing.
 */
package com.obterio.armory.switcher;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DeiconifyListener extends WindowAdapter {
    final WindowRestorer windowRestorer;

    DeiconifyListener(WindowRestorer windowRestorer) {
        this.windowRestorer = windowRestorer;
    }

    @Override
    public void windowDeiconified(WindowEvent e) {
        windowRestorer.toggleGlassPane();
        windowRestorer.frame.removeWindowListener(this);
    }
}
