/*
 * Removes the license behind the selected table row from the stored configuration after the user
 * confirms. It then refreshes the shared license list and the form, so every view shows the
 * deletion.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.openapi.ui.Messages;
import com.obterio.armory.etc.conf.VPConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.jdom.Content;
import org.jetbrains.annotations.NotNull;

class DeleteLicenseListener implements ActionListener {

    final LicensesForm licensesForm;

    DeleteLicenseListener(LicensesForm licensesForm) {
        this.licensesForm = licensesForm;
    }

    /**
     * Deletes the selected row's license after confirmation; does nothing when no row is selected
     * or the dialog returns anything but OK.
     */
    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        // The row index is used directly as an index into the configuration's license elements, so
        // it relies on the table listing licenses in that same order.
        final int selectedRow = licensesForm.licensesTable.getSelectedRow();
        if (selectedRow == -1) {
            return;
        }
        int answer = Messages.showOkCancelDialog("Delete license?", "Delete", null);
        if (answer == Messages.OK) {
            List licenses = VPConfig.getInstance().licenses.getChildren();

            VPConfig.getInstance().licenses.removeContent((Content) licenses.get(selectedRow));

            // Clears the detail pane, which was showing the license just removed.
            licensesForm.emptyLabel.setText("");
            // Reloading before notifying lets listeners read the updated list.
            LicenseList.getInstance().reload();
            LicenseList.getInstance().notifyChanged();
            licensesForm.updateStatus();
            licensesForm.reloadLicenses();
        }
    }
}
