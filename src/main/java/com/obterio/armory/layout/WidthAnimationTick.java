/*
 * The timer listener for PreferredWidth.animateWidth. On each tick it stores 10 plus the eased
 * part of range at the elapsed time over 200 ms as the column's PREFERRED_WIDTH_KEY, then
 * revalidates so the flow layout uses it. It stops its own timer, taken from the event source,
 * once more than 200 ms have passed. range is DEFAULT_WIDTH minus 10, which is 270 for the default
 * 280.
 */
package com.obterio.armory.layout;

import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.ArmoryTab;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

final class WidthAnimationTick implements ActionListener
  {
    final long startTime;
    final float range;
    final ArmoryTab column;

    WidthAnimationTick(long startTime, float range, ArmoryTab column)
      {
      this.startTime = startTime;
      this.range = range;
      this.column = column;
      }

    public void actionPerformed(ActionEvent ev)
      {
      float elapsed = System.currentTimeMillis() - startTime;
      final float duration = 200;
      final int START = 10;
      Integer w = (int) TreeNodeUtil.easeInOutQuad(elapsed, range, duration) + START;
      column.content.putClientProperty(ScrollResizeHandle.PREFERRED_WIDTH_KEY, w);
      column.content.revalidate();
      if (elapsed > duration)
        {
        ((Timer) ev.getSource()).stop();
        }
      }
  }
