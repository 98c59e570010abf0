/*
 * Merges requests to resume the controller's suspended tree views into a single run, queued with
 * the platform's invokeLater and guarded by the listener's refreshPending flag.
 */
package com.obterio.armory.idea.select;

import com.intellij.openapi.application.ApplicationManager;

class RefreshScheduler implements Runnable {
    final ProjectTreeListener listener;

    RefreshScheduler(ProjectTreeListener listener) {
        this.listener = listener;
    }

    void schedule() {
        if (listener.refreshPending)
            return;
        listener.refreshPending = true;
        ApplicationManager.getApplication().invokeLater(this);
    }

    @Override
    public void run() {
        // The flag is cleared first, so a request made during the resume queues a fresh run.
        listener.refreshPending = false;
        try {
            listener.controller.treeBuilder.resumeViews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
