/*
 * Reacts to a change of selection in the style list by rebuilding the form and preview for the
 * newly selected entry.
 */
package com.obterio.armory.etc.conf.elpreview;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class StyleSelectionListener implements ListSelectionListener {
    final PreviewPanel owner;

    StyleSelectionListener(PreviewPanel owner) {
        this.owner = owner;
    }

    @Override
    public void valueChanged(ListSelectionEvent listSelectionEvent) {
        // Skips the intermediate events fired during a drag selection, so updatePreview and its
        // blink restart run once for each settled change.
        if (!listSelectionEvent.getValueIsAdjusting()){
            owner.updatePreview();
        }
    }
}
