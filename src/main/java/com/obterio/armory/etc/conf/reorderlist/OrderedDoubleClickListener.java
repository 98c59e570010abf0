/*
 * Double-clicking the ordered list sends its selected element back to the available list, where it
 * is re-sorted into default order, then selected and scrolled into view; a null selection changes
 * nothing.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.NodeType;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class OrderedDoubleClickListener extends MouseAdapter {
    final SortModel model;
    final SortContextPanel panel;

    OrderedDoubleClickListener(SortContextPanel panel, SortModel model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            NodeType element = panel.orderedList.selectedItem();

            model.removeElement(element);
            panel.availableList.setSelectedValue(element, true);
        }
    }
}
