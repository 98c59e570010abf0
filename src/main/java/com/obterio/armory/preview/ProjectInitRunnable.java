/*
 * Runs from the tool window manager's invokeLater and queues PostInitRunnable on the application,
 * so the holder starts one further event later.
 */
package com.obterio.armory.preview;

import com.intellij.openapi.application.ApplicationManager;

class ProjectInitRunnable implements Runnable {

    final ArmoryProjectController owner;

    ProjectInitRunnable(ArmoryProjectController owner) {
        this.owner = owner;
    }

    public void run() {
        ApplicationManager.getApplication().invokeLater(new PostInitRunnable(this));
    }
}
