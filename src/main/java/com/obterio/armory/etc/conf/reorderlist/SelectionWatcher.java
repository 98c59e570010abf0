/*
 * One instance listens to both lists' selection models and refreshes the arrow and move button
 * states on every selection change.
 */
package com.obterio.armory.etc.conf.reorderlist;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionWatcher implements ListSelectionListener {
    final SortContextPanel panel;
    SelectionWatcher(SortContextPanel panel){
        this.panel = panel;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        panel.updateButtonStates();
    }
}
