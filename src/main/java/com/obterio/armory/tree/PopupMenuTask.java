/*
 * Shows the group box popup menu on the owner's header label at the click point. The menu is built
 * from the customized action group registered as "armory.groupBoxPopup".
 * GroupBoxDragHandler.showPopup queues it with invokeLater after capturing coordinates relative to
 * the header.
 */
package com.obterio.armory.tree;

import com.intellij.ide.ui.customization.CustomActionsSchema;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;

class PopupMenuTask implements Runnable {
  final int clickX;
  final int clickY;
  final GroupBoxDragHandler owner;

  PopupMenuTask(GroupBoxDragHandler owner, int clickX, int clickY) {
    this.owner = owner;
    this.clickX = clickX;
    this.clickY = clickY;
  }

  @Override
  public void run() {
    ActionGroup group = (ActionGroup) CustomActionsSchema.getInstance().getCorrectedAction("armory.groupBoxPopup");
    ActionPopupMenu popupMenu = ActionManager.getInstance().createActionPopupMenu("*", group);
    try {
      popupMenu.getComponent().show(owner.header, clickX, clickY);
    } catch (Exception e) {}
  }
}
