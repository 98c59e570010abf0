/*
 * On a drop reported by the ordered list, returns all of its selected elements to the available
 * list.
 */
package com.obterio.armory.etc.conf.reorderlist;

class RemoveAllListener implements DropListener {
    final SortModel model;
    final SortContextPanel panel;
    RemoveAllListener(SortContextPanel panel, SortModel model){
        this.panel = panel;
        this.model = model;
    }

    @Override
    public void onDrop() {
        model.removeElements(panel.orderedList.getSelectedValuesList());
    }
}
