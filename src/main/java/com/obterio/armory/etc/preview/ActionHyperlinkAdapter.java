/*
 * Hyperlink listener that runs a stored Runnable whenever a link is activated;
 * NotificationPanel.addLinkAction attaches one to each link it creates.
 */
package com.obterio.armory.etc.preview;

import com.intellij.ui.HyperlinkAdapter;

import javax.swing.event.HyperlinkEvent;

class ActionHyperlinkAdapter extends HyperlinkAdapter {

    final Runnable action;
    final NotificationPanel owner;

    ActionHyperlinkAdapter(NotificationPanel owner, Runnable action) {
        super();
        this.owner = owner;
        this.action = action;
    }

    @Override protected void hyperlinkActivated(HyperlinkEvent e) {
        action.run();
    }
}
