/*
 * Queued by RemoveCancelTask after the remove dialog is declined; it gives focus back to the
 * project list and lets the popup close again.
 */
package com.obterio.armory.switcher;

class FocusAfterRemoveTask implements Runnable {
    final RemoveCancelTask removeCancelTask;

    FocusAfterRemoveTask(RemoveCancelTask removeCancelTask) {
        this.removeCancelTask = removeCancelTask;
    }

    @Override
    public void run() {
        removeCancelTask.projectSwitcher.list.requestFocus();
        removeCancelTask.projectSwitcher.canCancel = true;
    }
}
