/*
 * Renders icon choices for a list or combo box. An entry with an icon shows only that icon, while
 * a null entry or an iconless one gets a single space instead.
 */
package com.obterio.armory.tree.ui;

import com.intellij.ui.ColoredListCellRenderer;

import javax.swing.JList;

class IconListRenderer extends ColoredListCellRenderer<IconEntry>
{
  final TreeTitleDialog owner;

  IconListRenderer(TreeTitleDialog owner) {
    this.owner = owner;
  }

  protected void paintIconEntry(JList list, IconEntry iconEntry, int index, boolean selected, boolean hasFocus)
  {
    if ( iconEntry != null && iconEntry.icon != null )
      setIcon(iconEntry.icon);
    else
      append(" ");
  }

  @Override
  protected void customizeCellRenderer(JList list, Object value, int index, boolean selected, boolean hasFocus)
  {
    // The cast expects every value to be an IconEntry or null.
    paintIconEntry(list, (IconEntry) value, index, selected, hasFocus);
  }

}
