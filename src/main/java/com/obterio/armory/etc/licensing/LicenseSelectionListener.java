/*
 * Shows the details of the license in the selected table row. When the selection settles, the
 * stored license text at that row is parsed again and its HTML summary goes into the form's detail
 * label.
 */
package com.obterio.armory.etc.licensing;

import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.conf.VPConfig;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

class LicenseSelectionListener implements ListSelectionListener {

    final LicensesForm licensesForm;

    LicenseSelectionListener(LicensesForm licensesForm) {
        this.licensesForm = licensesForm;
    }

    @Override
    public void valueChanged(@NotNull ListSelectionEvent listSelectionEvent) {
        // Skips intermediate events while the selection is still changing, so parsing happens once
        // per final selection.
        if (listSelectionEvent.getValueIsAdjusting()) {return;}
        final int selectedRow = licensesForm.licensesTable.getSelectedRow();
        if (selectedRow == -1) {
            return;
        }

        List licenses = VPConfig.getInstance().licenses.getChildren();
        try {
            final License license = new License(((Element) licenses.get(selectedRow)).getText());
            licensesForm.emptyLabel.setText("<html>" + license.toHtml() + "</html>");
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
        }
    }
}
