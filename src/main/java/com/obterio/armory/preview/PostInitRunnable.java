/*
 * Second queued start-up step: starts the controller's tree panel holder once ProjectInitRunnable
 * has queued this runnable.
 */
package com.obterio.armory.preview;

class PostInitRunnable implements Runnable {

    final ProjectInitRunnable owner;

    PostInitRunnable(ProjectInitRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.owner.treePanelHolder.start();
    }
}
