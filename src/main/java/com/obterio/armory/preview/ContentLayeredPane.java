/*
 * Lays out the layered pane that LayeredTreePanel builds, reading that panel's fields on every
 * layout pass. Before setupLayout it sizes the placeholder; after it, the content panel fills the
 * pane and the wait panel is centred above it.
 */
package com.obterio.armory.preview;

import java.awt.Dimension;

import javax.swing.JLayeredPane;

class ContentLayeredPane extends JLayeredPane {
    final LayeredTreePanel owner;

    ContentLayeredPane(LayeredTreePanel owner) {
        this.owner = owner;
    }

    /**
     * Returning false tells Swing that children may overlap, so the wait overlay above the content
     * is painted as a separate layer.
     */
    @Override
    public boolean isOptimizedDrawingEnabled() {
        return false;
    }

    @Override
    public void doLayout() {
        super.doLayout();
        if (this.owner.contentPanel != null) {
            this.owner.contentPanel.setBounds(0, 0, getWidth(), getHeight());
            Dimension wait = this.owner.waitPanel.getPreferredSize();
            // Only the width is clamped, so a wait panel taller than the pane is centred with its
            // top above zero.
            if (wait.width > getWidth()) {
                wait.width = getWidth();
            }
            this.owner.waitPanel.setBounds((getWidth() - wait.width) / 2, (getHeight() - wait.height) / 2, wait.width, wait.height);
        }
        if (this.owner.placeholder != null) {
            this.owner.placeholder.setBounds(0, 0, getWidth(), getHeight());
        }
    }
}
