/*
 * Redraws the panel's preview when performed; the panel attaches it to the color picker so a
 * picked color shows at once.
 */
package com.obterio.armory.etc.conf.secluding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction extends AbstractAction {
    final SecludePanel owner;

    RefreshAction(SecludePanel secludePanel) {
        owner = secludePanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.refreshHighlighting();
    }
}
