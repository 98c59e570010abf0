/*
 * Keeps another option's enabled state in step with a check box option's selection while active.
 */
package com.obterio.armory.etc.conf.lazyoptions.binding;

import com.obterio.armory.etc.conf.lazyoptions.Lifecycle;
import com.obterio.armory.etc.conf.lazyoptions.Option2;
import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

import javax.swing.event.ChangeListener;

/**
 * Binds a checkbox option with another option.
 */
public class CheckBoxBinding implements Lifecycle {

    final Option2 option;
    final CheckBoxOption checkBoxOption;

    private ChangeListener listener;

    public CheckBoxBinding(CheckBoxOption checkBoxOption, Option2 option) {
        this.checkBoxOption = checkBoxOption;
        this.option = option;
    }

    @Override
    public void activate() {
        listener = new BindingChangeListener(this);

        // Syncs once at activation because the listener only reacts to later changes. The check
        // box must already exist, so createComponents has to run before activate.
        option.setEnabled(checkBoxOption.isSelected());
        checkBoxOption.getCheckBox().addChangeListener(listener);
    }

    @Override
    public void deactivate() {
        // Removes the listener made in activate, and needs the check box to still be present.
        checkBoxOption.getCheckBox().removeChangeListener(listener);
    }
}
