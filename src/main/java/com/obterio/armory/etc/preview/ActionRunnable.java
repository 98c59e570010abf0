package com.obterio.armory.etc.preview;

/**
 * Link action that runs the registered action with the given id through its panel.
 */
class ActionRunnable implements Runnable {

    final NotificationPanel owner;
    final String actionId;

    ActionRunnable(NotificationPanel owner, String actionId) {
        this.owner = owner;
        this.actionId = actionId;
    }

    @Override
    public void run() {
        owner.performAction(actionId);
    }
}
