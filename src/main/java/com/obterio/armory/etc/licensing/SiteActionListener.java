/*
 * Enter-key button handler that opens the license-key prompt and ignores its result, since a
 * stored key reaches the notifier through the LicenseList listener.
 */
package com.obterio.armory.etc.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

class SiteActionListener implements ActionListener {
    final LicenseNotifier notifier;

    SiteActionListener(LicenseNotifier n) {
        this.notifier = n;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        LicenseUtil.promptAddLicense();
    }
}
