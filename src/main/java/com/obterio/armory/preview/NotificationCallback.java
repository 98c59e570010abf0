package com.obterio.armory.preview;

/**
 * Told when a notification panel is to be closed; the argument is the exit code of the panel's
 * action.
 */
public interface NotificationCallback {
    void dismiss(int exitCode);
}
