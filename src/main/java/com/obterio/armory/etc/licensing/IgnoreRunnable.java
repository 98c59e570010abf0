/*
 * Link action that dismisses the license notification at once with code 1, the same code the
 * add-license action uses after a key is stored.
 */
package com.obterio.armory.etc.licensing;

import com.obterio.armory.preview.NotificationCallback;

final class IgnoreRunnable implements Runnable {
    final NotificationCallback callback;

    IgnoreRunnable(NotificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.dismiss(1);
    }
}
