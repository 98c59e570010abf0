/*
 * Opens the add-license prompt. Only when LicenseUtil.promptAddLicense reports that a license was
 * added does it refresh the form's status and table.
 */
package com.obterio.armory.etc.licensing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

class RefreshActionListener implements ActionListener {

    final LicensesForm licensesForm;

    RefreshActionListener(LicensesForm licensesForm) {
        this.licensesForm = licensesForm;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        final boolean added = LicenseUtil.promptAddLicense();
        if (added) {
            licensesForm.updateStatus();
            licensesForm.reloadLicenses();
        }
    }
}
