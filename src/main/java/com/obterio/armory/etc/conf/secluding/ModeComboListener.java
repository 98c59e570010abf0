/*
 * On each combo action, shows or hides the color controls for the chosen mode, then redraws the
 * preview with that mode.
 */
package com.obterio.armory.etc.conf.secluding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ModeComboListener implements ActionListener {
    final SecludePanel owner;

    ModeComboListener(SecludePanel secludePanel) {
        owner = secludePanel;
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        owner.updateVisibility();
        owner.refreshHighlighting();
    }
}
