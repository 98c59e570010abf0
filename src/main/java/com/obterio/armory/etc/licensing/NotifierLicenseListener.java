/*
 * Starts the notifier's host when a license change grants the base feature; it stays registered,
 * so later changes call initialize again.
 */
package com.obterio.armory.etc.licensing;

class NotifierLicenseListener implements LicenseListener {
    final LicenseNotifier notifier;

    NotifierLicenseListener(LicenseNotifier n) {
        this.notifier = n;
    }

    @Override
    public void onLicenseChanged() {
        if (LicenseList.getInstance().hasFeature("base")) {
            this.notifier.host.initialize();
        }
    }
}
