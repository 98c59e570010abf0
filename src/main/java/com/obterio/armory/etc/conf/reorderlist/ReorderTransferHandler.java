package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.ArmoryLog;

import java.awt.datatransfer.DataFlavor;

import javax.swing.JList;
import javax.swing.TransferHandler;

/**
 * Import side of the ordered list; drags out of it are started by SortDragHandler. A "reorder:"
 * payload comes from this list and moves a row, any other payload is an index into the available
 * list and inserts that item at the drop row.
 */
class ReorderTransferHandler extends TransferHandler {
    private static final String REORDER_PREFIX = "reorder:";

    final ReorderableList list;

    ReorderTransferHandler(ReorderableList list) {
        this.list = list;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        return support.isDrop() && support.isDataFlavorSupported(DataFlavor.stringFlavor);
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }

        String data;
        try {
            data = (String) support.getTransferable().getTransferData(DataFlavor.stringFlavor);
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
            return false;
        }

        int index = ((JList.DropLocation) support.getDropLocation()).getIndex();
        if (data.startsWith(REORDER_PREFIX)) {
            list.filter.onSwap(Integer.parseInt(data.substring(REORDER_PREFIX.length())), index);
        } else {
            list.handler.onReorder(data, index);
        }
        return true;
    }
}
