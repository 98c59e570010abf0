/*
 * Runs when the remove-from-list confirmation is declined and queues a FocusAfterRemoveTask to
 * refocus the list and allow cancelling again.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.application.ApplicationManager;

class RemoveCancelTask implements Runnable {
    final ProjectSwitcher projectSwitcher;

    RemoveCancelTask(ProjectSwitcher projectSwitcher) {
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public void run() {
        ApplicationManager.getApplication().invokeLater(new FocusAfterRemoveTask(this));
    }
}
