/*
 * Callback that LicenseList fires through its dispatcher after a license is added.
 */
package com.obterio.armory.etc.licensing;

import java.util.EventListener;

public interface LicenseListener extends EventListener {

    void onLicenseChanged();
}
