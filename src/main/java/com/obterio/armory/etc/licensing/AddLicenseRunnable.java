/*
 * Link action that opens the license-key prompt and dismisses its notification with code 1 only
 * when a key was stored.
 */
package com.obterio.armory.etc.licensing;

import com.obterio.armory.preview.NotificationCallback;

final class AddLicenseRunnable implements Runnable {
    final NotificationCallback callback;

    AddLicenseRunnable(NotificationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // A prompt that yields no key returns false and leaves the notification showing.
        if (LicenseUtil.promptAddLicense()) {
            this.callback.dismiss(1);
        }
    }
}
