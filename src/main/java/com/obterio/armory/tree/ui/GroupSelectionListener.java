/*
 * Copies a non-null list selection into the dialog's text and text field; a cleared selection
 * (null value) leaves both unchanged.
 */
package com.obterio.armory.tree.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class GroupSelectionListener implements ListSelectionListener
{
  final GroupElementsDialog owner;

  GroupSelectionListener(GroupElementsDialog owner) {
    this.owner = owner;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    String text = (String) owner.list.getSelectedValue();
    if (text != null) {
      owner.text = text;
      owner.textField.setText(owner.text); }
  }
}
