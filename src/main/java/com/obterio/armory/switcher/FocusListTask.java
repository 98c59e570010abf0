/*
 * Queued by CloseCancelTask after the close dialog is declined; it refocuses the project list and
 * sets canCancel back to true.
 */
package com.obterio.armory.switcher;

class FocusListTask implements Runnable {
    final CloseCancelTask closeCancelTask;

    FocusListTask(CloseCancelTask closeCancelTask) {
        this.closeCancelTask = closeCancelTask;
    }

    @Override
    public void run() {
        closeCancelTask.projectSwitcher.list.requestFocus();
        closeCancelTask.projectSwitcher.canCancel = true;
    }
}
