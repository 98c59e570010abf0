/*
 * Link handler that opens the product website from the localized "licensing.url.site" message in
 * the system browser; unlike the buy link, it adds no platform name.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.ide.BrowserUtil;
import com.intellij.ui.components.labels.LinkLabel;
import com.intellij.ui.components.labels.LinkListener;
import com.obterio.armory.preview.Messages2;

class SiteLinkListener implements LinkListener {
    final LicenseNotifier notifier;

    SiteLinkListener(LicenseNotifier notifier) {
        this.notifier = notifier;
    }

    public void linkSelected(LinkLabel linkLabel, Object linkData) {
        BrowserUtil.browse(Messages2.message("licensing.url.site"));
    }
}
