/*
 * Flashes the selected style in the preview. A Swing timer fires this action, and each tick swaps
 * that style's entry in a separate style map between two contrasting variants. After six ticks it
 * points the preview back at the panel's own styles.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.TreeMap;

class BlinkAction implements ActionListener {
    int ticks;
    final TreeMap styles;
    final TextStyle onAttributes;
    final TextStyle offAttributes;
    final PreviewPanel owner;

    BlinkAction(PreviewPanel owner, TreeMap styles, TextStyle onAttributes, TextStyle offAttributes) {
        this.owner = owner;
        this.styles = styles;
        this.onAttributes = onAttributes;
        this.offAttributes = offAttributes;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        TextStyleKey key = owner.selectedKey();
        // Even ticks (0, 2, 4) store onAttributes and odd ticks (1, 3, 5) store offAttributes,
        // which gives three on/off cycles.
        styles.put(key, (ticks % 2 == 0) ? onAttributes : offAttributes);
        ticks++;
        // On the sixth tick the timer stops and the preview goes back to owner.styles, so the
        // blink map is no longer shown.
        if (ticks == 6) {
            owner.blinkTimer.stop();
            owner.stylePreview.setStyles(owner.styles);
        }
        owner.stylePreview.refresh();
    }
}
