/*
 * Renders each project list row from the switcher's model entry at that index, ignoring the value
 * passed in, and has that ProjectListItem build the row component from its selection and focus
 * state.
 */
package com.obterio.armory.switcher;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ItemCellRenderer implements ListCellRenderer {
    final ProjectSwitcher owner;

    ItemCellRenderer( ProjectSwitcher owner ) {
        this.owner = owner;
    }

    public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus ) {
        // An index outside the model, including -1, gets a blank one-space label instead of a
        // model lookup.
        if ( index < 0 || index >= this.owner.model.getSize() ) {
            return new JLabel( " " );
        }
        ProjectListItem item = (ProjectListItem) this.owner.model.get( index );
        return item.createComponent( isSelected, cellHasFocus );
    }
}
