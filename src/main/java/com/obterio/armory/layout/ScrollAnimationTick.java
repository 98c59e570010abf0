package com.obterio.armory.layout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each action event advances the scroll animation by one step; this listener keeps no other state.
 */
class ScrollAnimationTick implements ActionListener {
    final ScrollIntoView scroller;

    ScrollAnimationTick(ScrollIntoView scroller) {
        this.scroller = scroller;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        scroller.step();
    }
}
