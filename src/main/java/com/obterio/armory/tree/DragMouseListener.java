/*
 * Drives the tab-header drag state held by its owner handler. A plain left press arms a drag, the
 * first motion starts it, and later motions move the tab; a release or a new press cancels it. The
 * platform's popup trigger shows the menu on press or on release, because systems differ on which
 * event carries it.
 */
package com.obterio.armory.tree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DragMouseListener extends MouseAdapter {
  final GroupBoxDragHandler owner;

  DragMouseListener(GroupBoxDragHandler owner) {
    this.owner = owner;
  }

  @Override
  public void mouseDragged(MouseEvent mouseEvent) {
    // Idle state 0 means no armed press, so the motion is ignored.
    if (owner.dragState == 0) {
      return;
    }
    // The first motion after an armed press only switches to dragging (1) and records limits; the
    // tab does not move on this event.
    if (owner.dragState == -1) {
      owner.dragState = 1;
      owner.startDrag(mouseEvent);
      return;
    }
    // If the group has dropped below two tabs during the drag, the drag is abandoned instead of
    // continued.
    if (owner.context.sourceLoader.getCurrentGroup().tabs.size() < 2) {
      owner.cancelDrag();
      owner.dragState = 0;
      return;
    }
    owner.continueDrag(mouseEvent);
  }

  @Override
  public void mousePressed(MouseEvent mouseEvent) {
    owner.tab.tree.activate();

    if (owner.dragState > 0) {
      owner.cancelDrag();
    }
    // Only a plain left-button press, with no other button or modifier key, arms a drag, and only
    // when there are at least two tabs.
    if (owner.context.sourceLoader.getCurrentGroup().tabs.size() > 1 && mouseEvent.getModifiersEx() == MouseEvent.BUTTON1_DOWN_MASK) {
      owner.dragState = -1;
      return;
    }
    owner.dragState = 0;
    if (mouseEvent.isPopupTrigger()) {
      owner.showPopup(mouseEvent);
    }
  }

  @Override
  public void mouseReleased(MouseEvent mouseEvent) {
    if (owner.dragState > 0) {
      owner.cancelDrag();
    }
    owner.dragState = 0;
    if (mouseEvent.isPopupTrigger()) {
      owner.showPopup(mouseEvent);
    }
  }
}
