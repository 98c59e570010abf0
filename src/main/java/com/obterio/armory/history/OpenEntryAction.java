/*
 * Action bound to the edit shortcuts on the history list; running it opens the selected entry.
 */
package com.obterio.armory.history;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

class OpenEntryAction extends AnAction {
    final HistoryPopup owner;

    OpenEntryAction(HistoryPopup owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(AnActionEvent e) {
        owner.openSelected();
    }
}
