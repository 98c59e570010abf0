package com.obterio.armory.tree;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.ui.JBColor;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

import com.obterio.armory.preview.ArmoryProjectController;

/**
 * Reorders tabs in the tab bar when a tab's header label is dragged sideways, swapping the tab
 * with a neighbour once it has moved farther than that neighbour's width.
 */
class GroupBoxDragHandler {
  ArmoryProjectController context;
  ArmoryTab tab;
  JLabel header;
  // 0 idle, -1 armed by a plain left-button press, 1 dragging, 2..3 settling after a swap
  int dragState;
  private int leftLimit;
  private int rightLimit;
  private Border savedBorder;
  private int startX;
  private int startLeft;

  GroupBoxDragHandler(ArmoryTab tabIn) {
    tab = tabIn;
    tab.dragHandler = this;
    context = tab.controller;
    header = tab.captionLabel;

    DragMouseListener listener = new DragMouseListener(this);
    header.addMouseMotionListener(listener);
    header.addMouseListener(listener);
  }

  /**
   * Each limit is the width of the neighbouring tab, negative on the left; 0 means there is no
   * neighbour on that side, and continueDrag then never swaps that way.
   */
  private void computeDragLimits(MouseEvent mouseEvent) {
    ArrayList<ArmoryTab> tabs = context.sourceLoader.getCurrentGroup().tabs;
    int index = tabs.indexOf(tab);
    leftLimit = 0;
    rightLimit = 0;
    if (index < tabs.size() - 1) {
      rightLimit = tabs.get(index + 1).panel.getWidth();
    }
    if (index > 0) {
      leftLimit = -tabs.get(index - 1).panel.getWidth();
    }

    // Screen coordinates are used because the panel itself moves under the cursor, which would
    // skew component-relative positions.
    startX = mouseEvent.getXOnScreen();
    startLeft = tab.panel.getX();

    // Both the layout and the panel client property are told about the drag. They are set again
    // on each re-measure after a swap.
    context.sourceLoader.getCurrentGroup().layout.beginDrag();
    tab.panel.putClientProperty("vpa.layout.dragging", Boolean.TRUE);
  }

  final void startDrag(MouseEvent mouseEvent) {
    // The original border is kept so cancelDrag can restore it after the blue drag border.
    savedBorder = tab.panel.getBorder();
    Border border = BorderFactory.createLineBorder(JBColor.BLUE, 3);
    tab.panel.setBorder(border);

    computeDragLimits(mouseEvent);

    // Predefined cursor 13 is Cursor.MOVE_CURSOR.
    context.panelHolder.contentPanel.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
  }

  /**
   * Does nothing when idle, so release and press handlers may call it freely. Otherwise it puts
   * the tab back into the group's layout.
   */
  public void cancelDrag() {
    if (this.dragState == 0) {
      return;
    }
    dragState = 0;

    tab.panel.setBorder(savedBorder);
    context.panelHolder.contentPanel.setCursor(Cursor.getDefaultCursor());
    context.sourceLoader.getCurrentGroup().layout.endDrag();
    context.panelHolder.contentPanel.revalidate();
  }

  final void continueDrag(MouseEvent mouseEvent) {
    // after a swap, skip two events before measuring the new neighbours
    if (dragState > 1) {
      dragState++;
      if (dragState == 4) {
        computeDragLimits(mouseEvent);
        dragState = 1;
      }
      return;
    }
    // Example: a right neighbour 120 px wide and a pointer moved 121 px right of startX gives a
    // swap to the right.
    int translation = mouseEvent.getXOnScreen() - startX;
    tab.panel.setLocation(startLeft + translation, 0);
    // The right swap is checked first, and either swap returns without checking the other side.
    if (this.rightLimit != 0 && translation > rightLimit) {
      dragState = 2;
      context.sourceLoader.getCurrentGroup().layout.move(tab, true);
      context.sourceLoader.getCurrentGroup().layout.endDrag();
      context.panelHolder.contentPanel.revalidate();
      return;
    }
    if (this.leftLimit != 0 && translation < leftLimit) {
      dragState = 2;
      context.sourceLoader.getCurrentGroup().layout.move(tab, false);
      context.sourceLoader.getCurrentGroup().layout.endDrag();
      context.panelHolder.contentPanel.revalidate();
    }
  }

  final void showPopup(MouseEvent mouseEvent) {
    // The click position is read now, because the popup is shown later in an invokeLater task.
    int clickX = mouseEvent.getX();
    int clickY = mouseEvent.getY();
    tab.tree.activate();

    ApplicationManager.getApplication().invokeLater(new PopupMenuTask(this, clickX, clickY));
  }
}
