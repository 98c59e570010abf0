package com.obterio.armory.etc.licensing;

import com.obterio.armory.ArmoryLog;
import com.obterio.armory.etc.conf.VPConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.jdom.Element;

/**
 * Licences page: the stored keys in a table (row i is the i-th child of VPConfig.licenses), add and
 * delete buttons, the overall status and the details of the selected key.
 */
public class LicensesForm {
    public JPanel rootPanel;
    JTable licensesTable;
    JLabel emptyLabel;
    private JLabel statusLabel;

    public LicensesForm() {
        JButton addButton = new JButton("Add License");
        addButton.addActionListener(new RefreshActionListener(this));
        JButton deleteButton = new JButton("Delete");
        deleteButton.addActionListener(new DeleteLicenseListener(this));
        statusLabel = new JLabel();

        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        toolbar.add(addButton);
        toolbar.add(deleteButton);
        toolbar.add(statusLabel);

        licensesTable = new JTable();
        licensesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        licensesTable.getSelectionModel().addListSelectionListener(new LicenseSelectionListener(this));
        emptyLabel = new JLabel("");

        rootPanel = new JPanel(new BorderLayout());
        rootPanel.add(toolbar, BorderLayout.NORTH);
        rootPanel.add(new JScrollPane(licensesTable), BorderLayout.CENTER);
        rootPanel.add(emptyLabel, BorderLayout.SOUTH);

        updateStatus();
        reloadLicenses();
    }

    /**
     * Shows whether a valid licence grants the base feature.
     */
    void updateStatus() {
        statusLabel.setText(LicenseList.getInstance().hasFeature(LicenseDetails.BASE) ? "Licensed" : "No valid license");
    }

    /**
     * Rebuilds the table from the stored keys, in their stored order.
     */
    void reloadLicenses() {
        ArrayList<License> licenses = new ArrayList<License>();
        List configLicenses = VPConfig.getInstance().licenses.getChildren();
        for (Object e : configLicenses) {
            try {
                licenses.add(new License(((Element) e).getText()));
            } catch (Exception ex) {
                ex.printStackTrace(ArmoryLog.stdoutStream());
            }
        }
        licensesTable.setModel(new LicenseTableModel(this, licenses));
    }
}
