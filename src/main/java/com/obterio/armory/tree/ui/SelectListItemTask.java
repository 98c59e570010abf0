/*
 * Runs on the event thread after being queued, and selects the list entry equal to the dialog's
 * current text, or clears the selection when none matches.
 */
package com.obterio.armory.tree.ui;

import com.obterio.armory.preview.TreeNodeUtil;

class SelectListItemTask implements Runnable
{
  final GroupElementsDialog owner;

  SelectListItemTask(GroupElementsDialog owner) {
    this.owner = owner;
  }

  public void run() {
    int index = TreeNodeUtil.indexOfEquals(owner.items, owner.text);
    if (index >= 0)
      owner.list.setSelectedIndex(index);
    else
      owner.list.setSelectedIndices(new int[0]);
  }
}
