/*
 * Handles the right-arrow button: the ordered list's selected elements go back to the available
 * list, which SortModel re-sorts by default order after each one.
 */
package com.obterio.armory.etc.conf.reorderlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveSelectedListener implements ActionListener {
    final SortModel model;
    final SortContextPanel panel;

    RemoveSelectedListener(SortContextPanel panel, SortModel model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        model.removeElements(
            panel.orderedList.getSelectedValuesList()
        );
    }
}
