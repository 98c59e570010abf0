package com.obterio.armory.preview;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

import com.obterio.armory.tree.VPTree;

/**
 * Puts the current tree's selection into the IDE tree when a hosting window regains focus, but
 * only while the tool window is available and active.
 */
class WindowFocusRefresher implements WindowFocusListener {

    final ArmoryProjectController owner;

    WindowFocusRefresher(ArmoryProjectController owner) {
        this.owner = owner;
    }

  public void windowGainedFocus(WindowEvent windowEvent) {
    VPTree current = this.owner.getCurrentItem();
    if (current == null) return;
    if (!this.owner.toolWindow.isAvailable()) return;
    if (!this.owner.toolWindow.isActive()) return;
    current.normalizeSelection();
  }

  public void windowLostFocus(WindowEvent windowEvent) {
  }
}
