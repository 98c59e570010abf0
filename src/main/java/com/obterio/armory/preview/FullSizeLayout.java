/*
 * Stretches every child over the whole area inside the container's insets, so the children stack
 * on top of each other. The preferred and minimum size is the largest preferred width and height
 * among the children, and never less than 100 by 100.
 */
package com.obterio.armory.preview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

class FullSizeLayout implements LayoutManager {
    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        // The starting size acts as a floor: children that prefer 40 by 300 give a result of 100
        // by 300.
        Dimension size = new Dimension(100, 100);
        for (Component child : parent.getComponents()) {
            Dimension childSize = child.getPreferredSize();
            if (size.width < childSize.width) {
                size.width = childSize.width;
            }
            if (size.height < childSize.height) {
                size.height = childSize.height;
            }
        }
        return size;
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return preferredLayoutSize(parent);
    }

    @Override
    public void layoutContainer(Container parent) {
        Insets insets = parent.getInsets();
        int w = (parent.getWidth() - insets.left) - insets.right;
        int h = (parent.getHeight() - insets.top) - insets.bottom;
        // Insets larger than the container would give a negative size, so each dimension is
        // clamped to zero.
        if (w < 0) {
            w = 0;
        }
        if (h < 0) {
            h = 0;
        }
        for (Component child : parent.getComponents()) {
            child.setBounds(insets.left, insets.top, w, h);
        }
    }
}
