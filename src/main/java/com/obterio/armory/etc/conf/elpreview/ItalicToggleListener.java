/*
 * Turns the italic bit of the style's font type on or off to match the checkbox, keeping the other
 * style bits, then redraws the preview.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

class ItalicToggleListener implements ActionListener {
    final TextAttributesForm form;

    ItalicToggleListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        int fontType = this.form.attributes.getAttributes().getFontType();
        JCheckBox checkBox = (JCheckBox)actionEvent.getSource();
        if (checkBox.isSelected()) {
            // The OR keeps bold: with BOLD as 1 and ITALIC as 2, 1 | 2 gives 3, which is bold
            // italic.
            this.form.attributes.getAttributes().setFontType(fontType | Font.ITALIC);
        } else {
            // Masking with the complement drops only italic: 3 & ~2 gives 1, so bold stays.
            this.form.attributes.getAttributes().setFontType(fontType & ~ Font.ITALIC);
        }

        this.form.refresh();
    }
}
