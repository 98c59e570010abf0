package com.obterio.armory.layout;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.apache.commons.lang.ArrayUtils;

/**
 * JPanel that paints the dragging child last so it appears on top.
 */
public class DraggablePanel extends JPanel
  {
  public DraggablePanel(LayoutManager layout)
    {
    super(layout);
    }

  @Override
  protected void paintChildren(Graphics g)
    {
    /* Find the dragging child */
    JComponent dragging = null;
    // If more than one child carries the key, the last one found is treated as the dragged child.
    for (Component c : getComponents())
      {
      if (c instanceof JComponent && ((JComponent) c).getClientProperty(LayoutMode.DRAGGING_KEY) != null)
        {
        dragging = (JComponent) c;
        
        }
      }

    if (dragging == null)
      {
      super.paintChildren(g);
      return;
      }

    /* Remember the dragging child's z-order index */
    int dragIndex = ArrayUtils.indexOf(getComponents(), dragging);

    /* Swap z-order: move dragging to top temporarily */
    setComponentZOrder(dragging, 0);
    // Swing paints the child at z-order 0 last, so it appears on top. The old index is restored
    // afterwards so the child order used by layout is unchanged.
    super.paintChildren(g);
    setComponentZOrder(dragging, dragIndex);
    }
  }
