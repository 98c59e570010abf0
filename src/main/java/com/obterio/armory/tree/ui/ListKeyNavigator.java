/*
 * Lets the Up and Down keys in the dialog's text field move the list selection by one row,
 * stopping at the first and last rows.
 */
package com.obterio.armory.tree.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ListKeyNavigator extends KeyAdapter
{
  final GroupElementsDialog owner;

  ListKeyNavigator(GroupElementsDialog owner)
  {
    this.owner = owner;
  }

  public void keyPressed(KeyEvent e)
  {
    if (e.getKeyCode() == KeyEvent.VK_UP) {
      int selectedIndex = owner.list.getSelectedIndex();
      // With no selection the index is -1, so Up does nothing.
      if (selectedIndex > 0)
        owner.list.setSelectedIndex(selectedIndex - 1);
    }
    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
      int selectedIndex = owner.list.getSelectedIndex();
      // From no selection (-1), Down selects row 0.
      if (selectedIndex < owner.list.getItemsCount() - 1)
        owner.list.setSelectedIndex(selectedIndex + 1);
    }
  }
}
