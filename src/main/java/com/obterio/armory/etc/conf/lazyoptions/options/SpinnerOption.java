/*
 * Edits a value through a labeled JSpinner built on a model the option keeps, so a spinner rebuilt
 * after dispose starts from the model's current value. The no-argument constructor uses a
 * SpinnerNumberModel, an unbounded integer starting at 0.
 */
package com.obterio.armory.etc.conf.lazyoptions.options;

import com.obterio.armory.etc.conf.lazyoptions.Option2;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;

/**
 * Specifies a spinner in the options list.
 */
public abstract class SpinnerOption<T> implements Option2<T> {

    protected JLabel label;

    protected JSpinner spinner;
    protected SpinnerModel model;

    public SpinnerOption(SpinnerModel model) {
        this.model = model;
    }

    public SpinnerOption() {
        this(new SpinnerNumberModel());
    }

    @Override
    public void apply() {
        if (spinner == null) {
            return;
        }

        // This cast is unchecked, so T must match the model's value type, or a ClassCastException
        // appears later where the value is used as T.
        setValue((T) spinner.getValue());
    }

    @Override
    public void reset() {
        if (spinner == null) {
            return;
        }

        spinner.setValue(getValue());
    }

    @Override
    public boolean isModified() {
        if (spinner == null) {
            return false;
        }

        // Compared with equals, so values of different number types, such as Integer 5 and Long 5,
        // count as modified.
        return !spinner.getValue().equals(getValue());
    }

    @Override
    public JComponent[] createComponents() {
        label = new JLabel(getTitle());
        spinner = new JSpinner(model);

        return new JComponent[] { label, spinner };
    }

    @Override
    public void dispose() {
        this.label = null;
        this.spinner = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (label != null) {
            label.setEnabled(enabled);
        }

        if (spinner != null) {
            spinner.setEnabled(enabled);
        }
    }
}
