/*
 * Restarts the blink when the style list is clicked, so clicking an entry that is already
 * selected, which fires no selection change, still flashes it.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

class PreviewMouseAdapter extends MouseInputAdapter {
    final PreviewPanel owner;

    PreviewMouseAdapter(PreviewPanel owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) {

        // An index of -1 means no entry is selected, and there is no style to flash.
        if (owner.styleList.getSelectedIndex() == -1 ) return;
        owner.startBlink();

    }
}
