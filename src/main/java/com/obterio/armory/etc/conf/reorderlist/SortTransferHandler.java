/*
 * Makes the available list a drag source that offers only MOVE and carries the selected index as
 * text, which InsertListener parses back into an element when it is dropped on the ordered list.
 */
package com.obterio.armory.etc.conf.reorderlist;

import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

class SortTransferHandler extends TransferHandler{
    final SortContextPanel panel;
    SortTransferHandler(SortContextPanel panel){ this.panel = panel; }


    @Override
    public int getSourceActions(JComponent component) {
        return MOVE;
    }
    @Override
    public Transferable createTransferable(JComponent component) {
        return new StringSelection(panel.availableList.getSelectedIndex()+"");


    }

}
