package com.obterio.armory.layout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Each action event advances bubbleSorter by one step; this listener keeps no other state.
 */
class ShowPopupListener implements ActionListener {
    final ScrollIntoView bubbleSorter;

    ShowPopupListener(ScrollIntoView bubbleSorter) {
        this.bubbleSorter = bubbleSorter;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        bubbleSorter.step();
    }
}
