/*
 * A drag handle in a scrollable-mode column's east panel. On a left press, it records the press x
 * in the target's coordinates and the target's start width from PREFERRED_WIDTH_KEY. That value
 * must already be an Integer, which PreferredWidth.animateWidth sets before the handle is created.
 * Each drag step stores the start width plus the pointer's offset, clamped to
 * MIN_WIDTH..MAX_WIDTH, back into that property and revalidates. The PreferredWidth sizer then
 * reports it as the column's preferred width to the flow layout.
 */
package com.obterio.armory.layout;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Drag handle that resizes a column's content panel horizontally.
 * Operates on the actual column content component — no gutter-relative math.
 */
public class ScrollResizeHandle extends JComponent
  {
  public static int HANDLE_WIDTH = 8;
  /**
   * These limits are also used by the keyboard resize in both CompactMode and ScrollableMode.
   */
  public static int MIN_WIDTH = 40;
  public static int MAX_WIDTH = 800;
  public static final String PREFERRED_WIDTH_KEY = "vpa_preferred_width";
  private int dragStartX;
  private int startWidth;
  private boolean dragging;
  private JComponent target;

  public ScrollResizeHandle(JComponent target)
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
      // The start width comes from the stored preferred width, not from getWidth, so a drag
      // continues from the value that the layout applies.
      startWidth = (int) target.getClientProperty(PREFERRED_WIDTH_KEY);
      dragging = true;
      }
    else if (ev.getID() == MouseEvent.MOUSE_RELEASED)
      {
      dragging = false;
      }
    super.processMouseEvent(ev);
    }

  /**
   * Dragging sets the column's preferred width, clamped to MIN_WIDTH..MAX_WIDTH.
   */
  public void processMouseMotionEvent(MouseEvent ev)
    {
    if (dragging && ev.getID() == MouseEvent.MOUSE_DRAGGED)
      {
      super.processMouseMotionEvent(ev);

      int currentX = SwingUtilities.convertPoint(this, ev.getX(), 0, target).x;

      // For example, a start width of 280 with the press at x 278 and the pointer dragged to x 318
      // gives 320.
      int newWidth = startWidth + (currentX - dragStartX);

      /* Clamp to reasonable bounds */
      if (newWidth < MIN_WIDTH)
        {
        newWidth = MIN_WIDTH;
        
        }
      if (newWidth > MAX_WIDTH)
        {
        newWidth = MAX_WIDTH;
        
        }

      target.putClientProperty(PREFERRED_WIDTH_KEY, newWidth);

      target.revalidate();

      return;
      }
    super.processMouseMotionEvent(ev);
    }
  }
