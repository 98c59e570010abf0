/*
 * Renders each history row by asking the HistoryEntry at that index in the popup's model for its
 * own component.
 */
package com.obterio.armory.history;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class EntryCellRenderer implements ListCellRenderer {
    final HistoryPopup owner;

    EntryCellRenderer(HistoryPopup owner) {
        this.owner = owner;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Indexes outside the model get a blank placeholder row.
        if (index < 0 || index >= owner.model.getSize())
            return new JLabel(" ");

        HistoryEntry entry = (HistoryEntry) owner.model.get(index);
        // An entry whose target is gone shows a question mark instead.
        if (!entry.isValid())
            return new JLabel("?");

        return entry.createComponent(isSelected, cellHasFocus);
    }
}
