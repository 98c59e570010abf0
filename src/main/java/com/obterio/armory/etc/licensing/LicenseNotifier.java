/*
 * Shows the registration form inside the host's placeholder when no license grants the base
 * feature, and otherwise lets the host initialize at once. The listener registered on LicenseList
 * lets a later change, such as a key entered from the form or a downloaded trial, start the host
 * without building a new notifier.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.util.PlatformUtils;
import com.obterio.armory.preview.ArmoryProjectController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * Decides whether the host starts directly or first shows the registration form inside its
 * placeholder, the panel that fills the window until the host is initialized.
 */
public class LicenseNotifier {

    /**
     * Read by NotifierLicenseListener to call initialize once base becomes available.
     */
    ArmoryProjectController host;

    public LicenseNotifier(ArmoryProjectController host) {
        this.host = host;

        // Community builds skip every license check.
        if (PlatformUtils.isIdeaCommunity()) {
            initCommunity();
        } else {
            initLicensed();
        }
    }

    private void initCommunity() {
        host.initialize();
    }

    private void initLicensed() {
        if (LicenseList.getInstance().hasFeature("base")) {
            host.initialize();
            return;
        }

        RegistrationForm form = new RegistrationForm();

        // Fill BOTH with both weights at 1 stretches the form across the whole placeholder,
        // leaving a 30-pixel margin on every side.
        host.panelHolder.placeholder.setLayout(new GridBagLayout());
            GridBagConstraints c = new GridBagConstraints();
                c.fill = GridBagConstraints.BOTH;
                c.insets = new Insets(30, 30, 30, 30);
                c.weightx = 1;
                c.weighty = 1;
        host.panelHolder.placeholder.add(form.rootPanel, c);

        // With a trial but no base feature, evaluation is hidden and the expired notice shown; in
        // every other case the reverse.
        if (LicenseList.getInstance().isLicenseRequired()) {
            form.evaluateButton.setVisible(false);
            form.expiredLabel.setVisible(true);
        } else {
            form.evaluateButton.setVisible(true);
            form.expiredLabel.setVisible(false);
        }

        // Added without a Disposable, so it stays registered on the singleton list for as long as
        // the list lives.
        LicenseList.getInstance().addListener(new NotifierLicenseListener(this));

        form.buyButton.addActionListener(new BuyActionListener(this));
        form.evaluateButton.addActionListener(new TrialActionListener(this, form));
        form.enterKeyButton.addActionListener(new SiteActionListener(this));

        form.purchaseLink.setListener(new BuyLinkListener(this), null);
        form.websiteLink.setListener(new SiteLinkListener(this), null);
    }
}
