/*
 * Double-clicking the available list moves its selected element into the ordered list and selects
 * and scrolls to it there; addElement ignores a null selection and elements already ordered.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.NodeType;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class AvailableDoubleClickListener extends MouseAdapter {
    final SortModel model;
    final SortContextPanel panel;

    AvailableDoubleClickListener(SortContextPanel panel, SortModel model) {
        this.panel = panel;
        this.model = model;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if(e.getClickCount() == 2) {
            NodeType element = panel.availableList.selectedItem();

            model.addElement(element);

            panel.orderedList.setSelectedValue(element, true);
        }
    }
}
