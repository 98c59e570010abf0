package com.obterio.armory.tree;

import com.intellij.util.ui.UIUtil;

import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * This panel holds the caption row with a Caption and toolbar buttons.
 *
 */
class HeaderPanel extends JPanel {

    final ArmoryTab     tab;

    HeaderPanel(ArmoryTab tab, LayoutManager layoutManager) {
        super(layoutManager);
        this.tab = tab;
    }

    @Override
    public void paintComponent(Graphics g) {
        // Draws the header highlighted while the tree has focus. super is not called, so
        // drawHeader paints the whole background.
        boolean isSelected = tab.tree.isFocusOwner();
        UIUtil.drawHeader(g, 0, getWidth(), getHeight(), isSelected, false, false, false);
    }
}
