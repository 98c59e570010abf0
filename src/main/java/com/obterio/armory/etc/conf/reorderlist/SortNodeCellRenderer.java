/*
 * Renders list cells with the icon and title of NodeType values; any other value keeps the default
 * label rendering.
 */
package com.obterio.armory.etc.conf.reorderlist;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import org.jetbrains.annotations.NotNull;

import com.obterio.armory.sort.NodeType;

public class SortNodeCellRenderer extends DefaultListCellRenderer {
  @Override
  @NotNull
  public Component getListCellRendererComponent(@NotNull JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // The super call sets colors and default text first, which the NodeType branch then overrides.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if (value instanceof NodeType) {
      setIcon(((NodeType) value).icon);
      setText(((NodeType) value).title);
    }
    return this;
  }
}
