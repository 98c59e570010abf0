package com.obterio.armory.etc.conf.lazyoptions.binding;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Updates an option based on the state of a check box, whenever the check
 * box is toggled.
 */
class BindingChangeListener implements ChangeListener {

    final CheckBoxBinding binding;

    BindingChangeListener(CheckBoxBinding binding) {
        this.binding = binding;
    }

    @Override
    public void stateChanged(ChangeEvent event) {
        // Fires on every check box model change, including rollover and press, so setEnabled may
        // repeat the same value.
        binding.option.setEnabled(binding.checkBoxOption.isSelected());
    }
}
