/*
 * Runs when the close-project confirmation is declined and queues a FocusListTask, which refocuses
 * the list and lets the popup close again.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.application.ApplicationManager;

class CloseCancelTask implements Runnable {
    final ProjectSwitcher projectSwitcher;

    CloseCancelTask(ProjectSwitcher projectSwitcher) {
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public void run() {
        ApplicationManager.getApplication().invokeLater(new FocusListTask(this));
    }
}
