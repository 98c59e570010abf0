/*
 * Handles the left-arrow button: each element selected in the available list goes to
 * SortModel.addElements, which moves it into the ordered list and skips ones already there.
 */
package com.obterio.armory.etc.conf.reorderlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AddSelectedListener implements ActionListener {
    final SortModel model;
    final SortContextPanel panel;

    AddSelectedListener(SortContextPanel panel, SortModel model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        model.addElements(
            panel.availableList.getSelectedValuesList()
        );
    }
}
