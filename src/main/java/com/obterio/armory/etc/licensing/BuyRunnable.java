/*
 * Notification link action that opens the purchase page for the current platform; it holds no
 * state, so one instance can serve any panel.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.ide.BrowserUtil;
import com.obterio.armory.preview.Messages2;

final class BuyRunnable implements Runnable {
    BuyRunnable() {
    }

    @Override
    public void run() {
        BrowserUtil.browse(Messages2.message("licensing.url.buy", LicenseUtil.getPlatformName()));
    }
}
