/*
 * Handles the use-default checkbox by switching the form's style between its default and editable
 * attributes, then redraws the preview.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

class UseDefaultListener implements ActionListener {
    final TextAttributesForm form;

    UseDefaultListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        JCheckBox box = (JCheckBox)event.getSource();
        // Checking the box throws a RuntimeException from setUseDefault if the style has no
        // default attributes.
        this.form.attributes.setUseDefault(box.isSelected());
        this.form.refresh();
    }
}
