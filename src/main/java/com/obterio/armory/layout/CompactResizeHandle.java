package com.obterio.armory.layout;

import com.obterio.armory.tree.TabBodyPanel;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Drag handle that calls CompactMode.resizeColumn() directly. The drag is
 * clamped so that every column after this one keeps at least 20px.
 */
public class CompactResizeHandle extends JComponent
  {
  public static int HANDLE_WIDTH = 8;
  private int dragStartX;
  private int startWidth;
  private boolean dragging;
  private TabBodyPanel target;

  public CompactResizeHandle(TabBodyPanel target)
    {
    this.target = target;
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
    }

  public Dimension getPreferredSize()
    {
    return new Dimension(HANDLE_WIDTH, 22);
    }

  public void processMouseEvent(MouseEvent ev)
    {
    if (ev.getID() == MouseEvent.MOUSE_PRESSED && ev.getButton() == MouseEvent.BUTTON1)
      {
      dragStartX = SwingUtilities.convertPoint(this, ev.getX(), 0, target).x;
      // Compact mode does not use the stored preferred width, so the actual width is the base.
      startWidth = target.getWidth();
      dragging = true;
      }
    else if (ev.getID() == MouseEvent.MOUSE_RELEASED)
      {
      dragging = false;
      }
    super.processMouseEvent(ev);
    }

  /* Drag left (shrink) to shrink starting column. */
  public void processMouseMotionEvent(MouseEvent ev)
    {
    if (dragging && ev.getID() == MouseEvent.MOUSE_DRAGGED)
      {
      super.processMouseMotionEvent(ev);

      int mouseX = ev.getX();

      /* Clamp mouse so drag stops when all columns reach minimum width */
      Container panel = target.getParent();
      int zOrder = panel.getComponentZOrder(target);
      // afterCount counts this column and every child at a higher z-order index.
      int afterCount = panel.getComponentCount() - zOrder;
      Point mouseInPanel = SwingUtilities.convertPoint(this, mouseX, 0, panel);
      // 20 px per counted column is reserved at the right edge. Example: on a 1000 px panel with
      // afterCount 3, the limit is 940, and a mouse at 960 is pulled back 20 px.
      if (mouseInPanel.x >= panel.getWidth() - afterCount * CompactMode.MIN_COLUMN_WIDTH)
        {
        mouseX -= mouseInPanel.x - (panel.getWidth() - afterCount * CompactMode.MIN_COLUMN_WIDTH);
        }

      int currentX = SwingUtilities.convertPoint(this, mouseX, 0, target).x;

      int newWidth = startWidth + (currentX - dragStartX);

      /* resizeColumn() applies the width and lays out the following columns */

      ((CompactMode) target.tab.group.layout).resizeColumn(target.tab, newWidth);
      return;
      }
    super.processMouseMotionEvent(ev);
    }
  }
