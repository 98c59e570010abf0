package com.obterio.armory.layout;

import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.ArmoryTab;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Scrolls the scrollable layout's viewport so a column becomes visible.
 * Small offsets jump directly, larger ones are animated. Cancellable —
 * no-op if the column is already in view.
 */
public class ScrollIntoView
  {
  /** Offsets within this many pixels jump instead of animating. */
  static final int MARGIN = 20;
  /** Animation duration in ms. */
  static final int DURATION = 222;
  /** Space in pixels allowed for the gutter beside the column. */
  static final int GUTTER_WIDTH = 30;

  private ArmoryProjectController controller;
  private ArmoryTab column;
  private Timer timer;
  private long startTime;
  private JViewport viewport;
  private int targetOffset; // pixels to scroll to bring the column into view
  private int startX; // starting x of the viewport view position

  public ScrollIntoView(ArmoryTab column, JScrollPane scrollPane)
    {
    this.column = column;
    this.controller = column.controller;
    this.viewport = scrollPane.getViewport();
    int xAdjust = 0;
    int extraWidth = column.content.getWidth();

    // Every column except the first includes the 30 px gutter on its left, and every column except
    // the last adds 30 px for the gutter on its right.
    if (this.column.group.tabs.indexOf(this.column) > 0)
      {
      xAdjust -= GUTTER_WIDTH;
      extraWidth += GUTTER_WIDTH;
      }

    if (this.column.group.tabs.indexOf(this.column) < this.column.group.tabs.size() - 1)
      {
      extraWidth += GUTTER_WIDTH;
      }

    Point columnInViewport = SwingUtilities.convertPoint(column.content, xAdjust, 0, viewport);

    int viewW = viewport.getWidth();

    /* Already in view — do nothing */
    if (columnInViewport.x == 0)
      {
      return;
      }

    // The column is fully inside the viewport, so nothing needs to move.
    if (columnInViewport.x > 0 && columnInViewport.x + extraWidth <= viewW)
      {
      return;
      }

    /* Store starting position */
    startX = viewport.getViewPosition().x;

    /* Calculate delta from starting position */
    if (columnInViewport.x < 0)
      {
      // A column at most 20 px off the left edge is revealed with a jump.
      if (columnInViewport.x >= -MARGIN)
        {
        revealColumn();
        return; /* only slightly off-screen — jump, no animation */
        }
      targetOffset = columnInViewport.x;
      }
    else
      {
      // Off the right edge, the offset brings the right end into view but is capped at x so the
      // left end stays visible. Example: viewW 600, x 500 and extraWidth 340 give 240.
      targetOffset = (columnInViewport.x + extraWidth) - viewW;
      if (targetOffset > columnInViewport.x)
        {
        targetOffset = columnInViewport.x;
        }
      // An offset under 20 px is handled with a jump instead.
      if (targetOffset < MARGIN)
        {
        revealColumn();
        return; /* only slightly off-screen — jump, no animation */
        }
      }

    startTime = System.currentTimeMillis();
    // ScrollAnimationTick handles each tick, every 22 ms.
    timer = new Timer(22, new ScrollAnimationTick(this));
    timer.start();
    }

  public void cancel()
    {
    if (timer != null)
      {
      timer.stop();
      }
    // Calling this again after the timer has stopped does nothing.
    timer = null;
    }

  final void step()
    {
    // Once the controller is disposed, the animation ends without moving the view.
    if (controller.disposed)
      {
      timer.stop();
      timer = null;
      return;
      }

    float elapsed = System.currentTimeMillis() - startTime;
    // The magnitude is eased and the sign is put back afterwards.
    int absTarget = targetOffset > 0 ? targetOffset : -targetOffset;
    int eased = (int) TreeNodeUtil.easeInOutQuad(elapsed, absTarget, DURATION);

    // Within 5 px of the target, revealColumn places the column exactly and the timer stops.
    if (Math.abs(absTarget - eased) < 5)
      {
      /* Animation done — reveal the column */
      revealColumn();
      timer.stop();
      timer = null;
      return;
      }

    if (targetOffset < 0)
      {
      eased = -eased;
      }
    // y stays at 0 because the scroll pane never scrolls vertically.
    viewport.setViewPosition(new Point(startX + eased, 0));
    }

  /** Scroll the view so the column content, plus the gutter on its left, is visible. */
  private void revealColumn()
    {
    /* Convert the column's bounds into the scroll pane's view coordinate space */
    Rectangle colBounds = column.content.getBounds();
    Rectangle converted = SwingUtilities.convertRectangle(column.content.getParent(), colBounds, viewport.getView());
    /* Include the gutter on the left side */
    if (converted.x > 0)
      {
      int pad = GUTTER_WIDTH;
      if (pad > converted.x)
        {
        pad = converted.x;
        }
      converted.x -= pad;
      converted.width += pad;
      }
    ((JComponent) viewport.getView()).scrollRectToVisible(converted);
    }
  }
