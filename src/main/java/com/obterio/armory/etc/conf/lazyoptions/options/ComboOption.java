/*
 * Edits a value chosen from a fixed list: the LinkedHashMap's keys are the combo box labels and
 * its values are the stored results. Labels and values line up by position, so the combo box index
 * is also the index into choices.values(). createChoices runs inside the constructor, before any
 * subclass field is set, so it must not rely on those fields.
 */
package com.obterio.armory.etc.conf.lazyoptions.options;

import com.intellij.openapi.ui.ComboBox;
import com.obterio.armory.etc.conf.lazyoptions.Option2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Specifies a combo box in the options list.
 */
public abstract class ComboOption<T> implements Option2<T> {

    protected JLabel label;

    protected JComboBox comboBox;

    // Items to place in the combo-box:
    protected LinkedHashMap<String, T> choices;

    public ComboOption() {
        this.choices = createChoices();
    }

    @Override
    public void apply() {
        if (comboBox == null) {
            return;
        }

        setValue(selectedValue());
    }

    @Override
    public void reset() {
        if (comboBox == null) {
            return;
        }

        // Matches by equals. A stored value that is not among the choices selects the first item;
        // for example, values [A, B] with stored C selects A.
        int index = new ArrayList<>(choices.values()).indexOf(getValue());
        if (index < 0) {
            index = 0;
        }

        comboBox.setSelectedIndex(index);
    }

    @Override
    public boolean isModified() {
        if (comboBox == null) {
            return false;
        }

        return !selectedValue().equals(getValue());
    }

    @Override
    public JComponent[] createComponents() {
        label = new JLabel(getTitle());
        comboBox = new ComboBox(choices.keySet().toArray());

        return new JComponent[] { label, comboBox };
    }

    @Override
    public void dispose() {
        this.label = null;
        this.comboBox = null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (label != null) {
            label.setEnabled(enabled);
        }

        if (comboBox != null) {
            comboBox.setEnabled(enabled);
        }
    }

    /**
     * The choices to present with this combo box.
     *
     * @return The choices of this combo box.
     */
    public abstract LinkedHashMap<String, T> createChoices();

    private T selectedValue() {
        int selectedIndex = comboBox.getSelectedIndex();
        // Rebuilds the value list on each call. The indexes line up because keys and values come
        // from the same map in its insertion order.
        return new ArrayList<>(choices.values()).get(selectedIndex);
    }
}
