package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.sort.NodeType;

class ReorderListener2 implements SwapListener {
    final SortContextPanel panel;
    ReorderListener2(SortContextPanel panel){
        this.panel = panel;
    }

    @Override
    public void onSwap(int source, int target) {
        // Remember the selected item
        NodeType selected = panel.orderedList.selectedItem();

        // Apply swap internal
        panel.model.moveItem(source,target);

        // Set selected after swap
        panel.orderedList.setSelectedValue(selected,true);
    }

}
