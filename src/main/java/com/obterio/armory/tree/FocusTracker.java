package com.obterio.armory.tree;

/**
 * Follows the focus of one tree: the tab header, which is drawn as selected while the tree owns
 * focus, is repainted, and a tree that gains focus has its column brought into view.
 */
public class FocusTracker {
    final VPTree tree;

    public FocusTracker(VPTree tree) {
        this.tree = tree;
    }

    public void onFocusLost() {
        this.tree.holder.headerPanel.repaint();
    }

    /**
     * The column is scrolled with animation when animate is set.
     */
    public void onTreeFocused(ArmoryTab tab, boolean animate) {
        tab.headerPanel.repaint();
        tab.group.layout.onSelect(tab, animate);
    }
}
