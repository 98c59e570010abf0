/*
 * Grows a newly inserted compact column from 10 px to its equal share of the parent width, but
 * never less than 33 px, using a 20 ms Swing timer whose ResizeTick sets the size.
 */
package com.obterio.armory.layout;

import com.obterio.armory.tree.ArmoryTab;

import javax.swing.Timer;

/** Animate a newly added column from 10px to the equal-share target width. */
class ResizeAnimator
  {
  ArmoryTab column;
  Timer timer;

  ResizeAnimator(ArmoryTab column)
    {
    this.column = column;
    // The content must already be in its parent; for example, an 800 px panel with 4 tabs gives
    // 200 px, so range is 190.
    int share = column.content.getParent().getWidth() / column.group.tabs.size();
    final int targetW = share < 33 ? 33 : share;
    final int START = 10;
    final float range = targetW - START;
    long startTime = System.currentTimeMillis();
    final float duration = 200;

    timer = new Timer(20, new ResizeTick(this, startTime, range));
    timer.start();
    }
  }
