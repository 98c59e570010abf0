/*
 * Loads the scheme chosen in the selector into both lists; this runs on programmatic
 * setSelectedItem calls too, and a null choice reaches SortModel as no scheme.
 */
package com.obterio.armory.etc.conf.reorderlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

class SortSelectListener implements ActionListener {
    final SortContextPanel panel;
    SortSelectListener(SortContextPanel panel){
        this.panel = panel;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {

        panel.model.setSelectedSchemeName(
            (String) panel.sortSelector.getSelectedItem()
        );
    }
}
