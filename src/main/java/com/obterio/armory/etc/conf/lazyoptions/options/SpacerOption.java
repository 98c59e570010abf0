/*
 * Adds an empty panel of fixed height, 10 pixels by default, as a single component, so
 * GridBagBuilder spans it across both columns. It holds no value: apply, reset, setValue, dispose
 * and setEnabled do nothing, and isModified is always false, so it never marks its container as
 * changed.
 */
package com.obterio.armory.etc.conf.lazyoptions.options;

import com.obterio.armory.etc.conf.lazyoptions.Option2;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Adds a vertical gap between other options.
 */
public class SpacerOption implements Option2 {

    private int height;

    public SpacerOption() {
        this.height = 10;
    }

    public SpacerOption(int height) {
        this.height = height;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public void apply() {

    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isModified() {
        return false;
    }

    @Override
    public Object getValue() {
        return null;
    }

    @Override
    public void setValue(Object value) {

    }

    @Override
    public JComponent[] createComponents() {
        JPanel panel = new JPanel();
        // A width of 1 keeps the spacer from widening its row; only the height matters.
        panel.setPreferredSize(new Dimension(1, height));
        return new JComponent[] { panel };
    }

    @Override
    public void dispose() {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }
}
