/*
 * Starts a move-only drag from a list when a drag gesture is recognized on it, and reports how the
 * drop ended. The constructor registers this object as the gesture listener on the second list.
 * dragGestureRecognized then passes it to startDrag as the source listener, so dragDropEnd reaches
 * it after the drop.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.obterio.armory.ArmoryLog;

import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

  class SortDragHandler implements DragGestureListener, DragSourceListener {
    ReorderableList list;
    DragSource dragSource;
    final ReorderableList owner;

    /**
     * The first list supplies the drop listener; the second is watched for gestures and its
     * selection is read.
     */
    public SortDragHandler(ReorderableList reorderableList, ReorderableList theList) {
      owner = reorderableList;
      // create the drag source and indicate that
      // move operations are acceptable
      dragSource = new DragSource();
      list = theList;
      dragSource.createDefaultDragGestureRecognizer(
          list, // component where drag originates
          DnDConstants.ACTION_MOVE, // actions
          this);                   // drag gesture listener
    }

    /**
     * The payload is plain text: "reorder:" plus the selected index, e.g. index 2 gives
     * "reorder:2".
     */
    @Override
    public void dragGestureRecognized(DragGestureEvent e) {
      // get the selected index
      StringSelection transferable = new StringSelection(
          "reorder:" + Integer.toString(list.getSelectedIndex()));

      // as the name suggests, starts the dragging
      dragSource.startDrag(e, DragSource.DefaultMoveDrop, transferable, this);
    }

    @Override
    public void dragEnter(DragSourceDragEvent dsde) {
    }

    @Override
    public void dragExit(DragSourceEvent dse) {
    }

    @Override
    public void dragOver(DragSourceDragEvent dsde) {
    }

    @Override
    public void dragDropEnd(DragSourceDropEvent dsde) {
      // Only an unsuccessful drop notifies the owner's drop listener, if one is set; a successful
      // drop is just logged.
      if (dsde.getDropSuccess()) {
        ArmoryLog.log("Success");
      } else {
        if (owner.dropListener != null) {
          owner.dropListener.onDrop();
        }
      }
    }

    @Override
    public void dropActionChanged(DragSourceDragEvent dsde) {
    }
  }
