/*
 * Escape handler for HighlightingSecluder that clears its highlighters and restores the default
 * editor background.
 */
package com.obterio.armory.etc.secluding;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HighlightEscapeAction extends AbstractAction {
    final HighlightingSecluder owner;

    HighlightEscapeAction(HighlightingSecluder owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.reset();
    }
}
