/*
 * Describes a kind of tree node by a fixed key, a display title and an icon; equals and toString
 * use only the key. Most constructors build the icon by drawing up to four icons onto one image
 * twice the first icon's width. The icon-first constructor keeps the given icon unchanged.
 */
package com.obterio.armory.sort;

import com.intellij.icons.AllIcons;
import com.intellij.util.ui.UIUtil;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;

public class NodeType {
  @NotNull
  final public String key;    // строку не меняем
  public String title;

  public Icon icon;

  public NodeType(
    @NotNull String id,
    @NotNull String title) {
    // Delegates to the icon-first constructor, so the folder icon is used as is.
    this(AllIcons.Nodes.Folder, id, title);
  }

  public NodeType(
    @NotNull String id,
    @NotNull String title,
    Icon icon) {
    this (id, title, icon, null, null, null);
  }

  public NodeType(
    @NotNull String id,
    @NotNull String title,
    Icon icon,
    Icon icon2) {
    this (id, title, icon, icon2, null, null);
  }

  public NodeType(
    @NotNull String id,
    @NotNull String title,
    Icon icon,
    Icon icon2,
    Icon icon3) {
    this (id, title, icon, icon2, icon3, null);
  }

  public NodeType(
    @NotNull String id,
    @NotNull String title,
    Icon icon,
    Icon icon2,
    Icon icon3,
    Icon icon4) {
    this.key = id;
    this.title = title;
    composeIcon(icon, icon2, icon3, icon4);
  }

  // иконка берётся как есть, без композиции
  public NodeType(Icon icon, @NotNull String id, @NotNull String title) {
    this.key = id;
    this.title = title;
    this.icon = icon;
  }

  public void composeIcon(Icon icon, Icon icon2, Icon icon3, Icon icon4) {
    int w = icon.getIconWidth();
    int h = icon.getIconHeight();
    // The canvas is twice the base width so icon2 fits to its right; a 16x16 base gives a 32x16
    // image.
    BufferedImage bufferedImage = UIUtil.createImage(
        w * 2, h, BufferedImage.TYPE_4BYTE_ABGR);
    Graphics g = bufferedImage.getGraphics();
    icon.paintIcon(null, g, 0, 0);
    if (icon2 != null) {
      // icon2 is bottom-aligned in the right half, while icon3 and icon4 are drawn over the base
      // at the origin.
      icon2.paintIcon(null, g, w, h - icon2.getIconHeight());
    }
    if (icon3 != null) {
      icon3.paintIcon(null, g, 0, 0);
    }
    if (icon4 != null) {
      icon4.paintIcon(null, g, 0, 0);
    }
    this.icon = new ImageIcon(bufferedImage);
  }

  @Override
  public String toString() {
    return key;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NodeType)) return false;
    return ((NodeType)o).key.equals(key);
  }
}
