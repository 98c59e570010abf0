/*
 * Clears the tab's caption override and icon name, repaints the tab panel, and closes the title
 * dialog with the OK exit code.
 */
package com.obterio.armory.tree.ui;

import com.intellij.openapi.ui.DialogWrapper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ResetTitleAction extends AbstractAction {
  final TreeTitleDialog owner;

  ResetTitleAction(TreeTitleDialog owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e)
  {
    owner.owner.holder.captionOverride = null;
    owner.owner.holder.captionIconName = null;
    owner.owner.holder.panel.repaint();
    owner.close(DialogWrapper.OK_EXIT_CODE);
  }
}
