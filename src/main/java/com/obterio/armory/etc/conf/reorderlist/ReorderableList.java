/*
 * A ValueList over a DefaultListModel, set up so users can reorder entries by drag and drop.
 * Dragging is on, drops land between rows, and it has a ReorderTransferHandler and a
 * SortDragHandler.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.etc.misc.ValueList;

import javax.swing.DefaultListModel;
import javax.swing.DropMode;

public class ReorderableList<T> extends ValueList<T> {
    /**
     * These three hooks start as null and are set only through the setters below.
     */
    SwapListener filter;
    ReorderListener handler;
    DropListener dropListener;

    public ReorderableList() {
        super(new DefaultListModel());
        setDragEnabled(true);
        // INSERT mode reports a drop as a position between rows rather than as a row to drop onto.
        setDropMode(DropMode.INSERT);
        setTransferHandler(new ReorderTransferHandler(this));
        new SortDragHandler(this, this);
    }

    public void setFilter(SwapListener filter) {
        this.filter = filter;
    }

    public void setHandler(ReorderListener handler) {
        this.handler = handler;
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }
}
