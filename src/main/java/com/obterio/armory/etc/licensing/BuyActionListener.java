/*
 * Button handler that opens the purchase page in the system browser for the current platform.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.ide.BrowserUtil;
import com.obterio.armory.preview.Messages2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BuyActionListener implements ActionListener {
    final LicenseNotifier notifier;

    BuyActionListener(LicenseNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The platform name, for example "PhpStorm", is substituted into the localized
        // "licensing.url.buy" message to build the address.
        BrowserUtil.browse(Messages2.message("licensing.url.buy", LicenseUtil.getPlatformName()));
    }
}
