package com.obterio.armory.tree.ui;

import com.intellij.ui.ColoredListCellRenderer;

import javax.swing.JList;

class IconListRenderer extends ColoredListCellRenderer<IconEntry>
{
  final TreeTitleDialog owner;

  IconListRenderer(TreeTitleDialog owner) {
    this.owner = owner;
  }

  /**
   * Entries without an icon, and null values, render a single space instead of an icon.
   */
  protected void paintIconEntry(JList localJList, IconEntry iconEntry, int index, boolean b, boolean b1)
  {
    if ( iconEntry != null && iconEntry.icon != null )
      setIcon(iconEntry.icon);
    else
      append(" ");
  }

  @Override
  protected void customizeCellRenderer(JList localJList, Object value, int index, boolean b, boolean b1)
  {
    // Every value is cast to IconEntry. The combo is filled only from loadIconEntries.
    paintIconEntry(localJList, (IconEntry) value, index, b, b1);
  }

}
