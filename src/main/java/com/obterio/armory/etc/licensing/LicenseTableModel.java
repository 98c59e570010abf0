/*
 * Exposes a list of parsed licenses to a Swing table, one row per license, with five text columns
 * drawn from License's formatting methods.
 */
package com.obterio.armory.etc.licensing;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class LicenseTableModel extends AbstractTableModel {

    /**
     * The caller's list is kept itself, not copied, so changes to that list change the rows.
     */
    ArrayList<License> licenses;
    private String[] columnNames = new String[]{ "License", "Name", "Items", "Updates until", "Status" };
    final LicensesForm licensesForm;


    public LicenseTableModel(LicensesForm licensesForm, ArrayList licenses) {
        this.licensesForm = licensesForm;
        this.licenses = licenses;
    }

    @Override
    public int getRowCount() {
        return licenses.size();
    }

    @Override
    public int getColumnCount() {
        return columnNames.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        final License license = licenses.get(rowIndex);
        // Column indexes follow columnNames; any index outside 0 to 4 yields null.
        switch (columnIndex) {
            case 0:
                return license.getTypeName();
            case 1:
                return license.getOwner();
            case 2:
                return license.getFeatureNames();
            case 3:
                // Dates here omit the time of day; the detail pane shows it.
                return license.formatUpdatesUntil(false);
            case 4:
                return license.getStatus();
        }
        return null;
    }

    public License getLicense(int row) {
        return licenses.get(row);
    }
}
