package com.obterio.armory.etc.conf.lazyoptions.options;

import com.obterio.armory.etc.conf.lazyoptions.Option2;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * Specifies a check box in the configurator options list.
 */
public abstract class CheckBoxOption implements Option2<Boolean> {

    protected String title;
    protected JCheckBox checkBox;

    protected Vector<ActionListener> listeners;

    public CheckBoxOption(@NotNull String title) {
        listeners = new Vector<>();
        this.title = title;
    }

    @NotNull
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Before createComponents or after dispose there is no check box, so apply, reset and
     * isModified do nothing.
     */
    @Override
    public void apply() {
        if (checkBox == null) {
            return;
        }

        setValue(checkBox.isSelected());
    }

    @Override
    public void reset() {
        if (checkBox == null) {
            return;
        }

        checkBox.setSelected(getValue());
    }

    @Override
    public boolean isModified() {
        if (checkBox == null) {
            return false;
        }

        // getValue returns a Boolean that is unboxed for the comparison; a null value would throw
        // here.
        return getValue() != checkBox.isSelected();
    }

    @Override
    public JComponent[] createComponents() {
        // Each call replaces the stored check box, so only the latest one is applied, reset or
        // enabled.
        checkBox = new JCheckBox(getTitle());

        return new JComponent[] { checkBox };
    }

    @Override
    public void dispose() {
        this.checkBox = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (checkBox != null) {
            checkBox.setEnabled(enabled);
        }
    }

    /**
     * Returns the state of the check box.
     *
     * @return {@code true} if checked, else {@code false}.
     */
    public boolean isSelected() {
        // Unlike the other methods, this has no null check and fails before createComponents.
        return checkBox.isSelected();
    }

    /**
     * Gets the checkbox wrapped by this option.  Ensure that createComponents
     * has been called before using this method, otherwise the checkbox may
     * be null.
     *
     * @return The checkbox.
     */
    public JCheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Adds an action listener to this option.
     *
     * @param listener The listener to add.
     */
    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }
}
