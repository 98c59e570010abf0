/*
 * The timer listener for ResizeAnimator. On each tick it sets the column to 10 px plus the eased
 * part of range at the elapsed time over 200 ms, then revalidates. It stops the animator's timer
 * once more than 200 ms have passed. START and duration here must match the values in
 * ResizeAnimator, or the column ends short of its target or overshoots it.
 */
package com.obterio.armory.layout;

import com.obterio.armory.preview.TreeNodeUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResizeTick implements ActionListener
  {
  final long startTime;
  final float range;
  final ResizeAnimator animator;

  ResizeTick(ResizeAnimator animator, long startTime, float range)
    {
    this.animator = animator;
    this.startTime = startTime;
    this.range = range;
    }

  public void actionPerformed(ActionEvent ev)
    {
    float elapsed = System.currentTimeMillis() - startTime;
    final float duration = 200;
    final int START = 10;
    Integer w = (int) TreeNodeUtil.easeInOutQuad(elapsed, range, duration) + START;
    animator.column.content.setSize(w, animator.column.content.getHeight());
    animator.column.content.revalidate();
    // A tick past 200 ms still sets a width before the timer is stopped.
    if (elapsed > duration)
      {
      animator.timer.stop();
      }
    }
  }
