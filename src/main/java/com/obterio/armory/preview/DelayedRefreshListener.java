/*
 * Timer action that refreshes the preview with the panel's pendingItem as read when it fires, so
 * the latest item set wins.
 */
package com.obterio.armory.preview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedRefreshListener implements ActionListener {

    final VPPreviewPanel panel;

    DelayedRefreshListener(VPPreviewPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        this.panel.refresh(this.panel.pendingItem);
    }
}
