package com.obterio.armory.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Layout of CompactMode's panel: the owner places the columns itself, so that they share the
 * panel width in proportion to their current widths.
 */
class CompactLayout implements LayoutManager
  {
  final CompactMode owner;

  public CompactLayout(CompactMode owner)
    {
    this.owner = owner;
    }

  public void addLayoutComponent(String name, Component comp)
    {
    }

  public void removeLayoutComponent(Component comp)
    {
    }

  /** Every column needs at least MIN_COLUMN_WIDTH; the height follows the parent. */
  public Dimension preferredLayoutSize(Container parent)
    {
    return new Dimension(parent.getComponentCount() * CompactMode.MIN_COLUMN_WIDTH, 0);
    }

  public Dimension minimumLayoutSize(Container parent)
    {
    return preferredLayoutSize(parent);
    }

  public void layoutContainer(Container parent)
    {
    owner.layoutColumns();
    }
  }
