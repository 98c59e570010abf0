/*
 * Completes a drop onto the ordered list: the dragged string is the available-list index written
 * by SortTransferHandler, resolved back to its element, inserted at the drop index and selected.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.NodeType;

class InsertListener implements ReorderListener {
    final SortModel model;
    final SortContextPanel panel;
    InsertListener(SortContextPanel panel, SortModel model){
        this.panel = panel;
        this.model = model;
    }

    @Override
    public void onReorder(String item, int index) {
        NodeType toInsert = panel.availableList.itemAt(Integer.parseInt(item));
        model.insertAt(index,toInsert);

        panel.orderedList.setSelectedValue(toInsert,true);
    }
}
