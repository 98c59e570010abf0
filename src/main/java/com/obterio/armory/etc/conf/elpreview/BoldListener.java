/*
 * Sets or clears the bold bit of the form's current style when the Bold checkbox is clicked, then
 * refreshes the form so its controls and listeners follow.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

class BoldListener implements ActionListener {
    final TextAttributesForm form;

    BoldListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        int fontType = form.attributes.getAttributes().getFontType();

        // The cast requires that this listener be attached only to a JCheckBox.
        boolean selected = ((JCheckBox)actionEvent.getSource()).isSelected();
        // OR sets only the Font.BOLD bit and AND-NOT clears only that bit, so an italic bit
        // already in fontType survives either way.
        if (selected){
            form.attributes.getAttributes().setFontType(fontType|Font.BOLD);
        }
        else{
            form.attributes.getAttributes().setFontType(fontType&~Font.BOLD);
        }
        form.refresh();
    }
}
