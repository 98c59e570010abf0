/*
 * Link handler behind the purchase link on the registration form that opens the same
 * platform-specific purchase page as the buy button.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.ide.BrowserUtil;
import com.intellij.ui.components.labels.LinkLabel;
import com.intellij.ui.components.labels.LinkListener;
import com.obterio.armory.preview.Messages2;

class BuyLinkListener implements LinkListener {
    final LicenseNotifier notifier;

    BuyLinkListener(LicenseNotifier notifier) {
        this.notifier = notifier;
    }

    /**
     * linkData is not read, and LicenseNotifier registers this listener with null data anyway.
     */
    public void linkSelected(LinkLabel linkLabel, Object linkData) {
        BrowserUtil.browse(Messages2.message("licensing.url.buy", LicenseUtil.getPlatformName()));
    }
}
