package com.obterio.armory.layout;

import com.obterio.armory.ArmoryLog;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.PreferredSizeAdjuster;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.Timer;

/* ------------------------------------------------------------------ */
/* PreferredSizeAdjuster that reads preferred width from client property */
/* ------------------------------------------------------------------ */
class PreferredWidth implements PreferredSizeAdjuster
  {
  /**
   * One stateless instance is shared by every column.
   */
  private static final PreferredWidth INSTANCE = new PreferredWidth();

  private PreferredWidth()
    {
    }

  public Dimension adjust(ArmoryTab column, Dimension d)
    {
    try
      {
      // A value that is not an Integer is ignored, and the incoming width is kept.
      Object val = column.content.getClientProperty(ScrollResizeHandle.PREFERRED_WIDTH_KEY);
      if (val != null && val instanceof Integer)
        {
        d.width = (int) val;
        }
      /* Keep height fixed to visible viewport so columns fill the panel */
      d.height = ((JViewport) column.content.getParent().getParent()).getExtentSize().height;
      return d;
      }
    catch (Exception e)
      {
      e.printStackTrace(ArmoryLog.stdoutStream());
      }
    return d;
    }

  /** Install the preferred-width sizer on a column; when collapseExpand is set,
   * animate its width from 10px up to the default width. */
  static void animateWidth(final ArmoryTab column, boolean collapseExpand)
    {
    final int START = 10;

    // A width already stored is kept, so switching modes does not reset it. New columns start at
    // 10 px when animated, otherwise at 280.
    if (column.content.getClientProperty(ScrollResizeHandle.PREFERRED_WIDTH_KEY) == null)
      {
      column.content.putClientProperty(ScrollResizeHandle.PREFERRED_WIDTH_KEY, collapseExpand ? START : ScrollableMode.DEFAULT_WIDTH);
      
      }

    final int TARGET = ScrollableMode.DEFAULT_WIDTH;
    // This installs the sizer under this key; clearPreferredSize removes it.
    column.content.putClientProperty("vpa.box.getPreferredSize", PreferredWidth.INSTANCE);

    if (!collapseExpand)
      {
      return; /* skip animation, just set the client property */
      }

    // Example: the animation runs from 10 to 280, a range of 270 over 200 ms.
    final float range = TARGET - START;
    long startTime = System.currentTimeMillis();
    final float duration = 200;

    Timer timer = new Timer(20, new WidthAnimationTick(startTime, range, column));
    timer.start();
    }

  static void clearPreferredSize(ArmoryTab column)
    {
    column.content.putClientProperty("vpa.box.getPreferredSize", null);
    }
  }
