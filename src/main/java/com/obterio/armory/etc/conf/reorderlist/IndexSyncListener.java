/*
 * Copies a tab pane's selected index into the static SortTabbedPane.selectedIndex on each
 * selection change, so every SortTabbedPane shares that value.
 */
package com.obterio.armory.etc.conf.reorderlist;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class IndexSyncListener implements ChangeListener {
    final SortTabbedPane tabbedPane;

    IndexSyncListener(SortTabbedPane tabbedPane) {
        this.tabbedPane = tabbedPane;
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        SortTabbedPane.selectedIndex = tabbedPane.getSelectedIndex();
    }
}
