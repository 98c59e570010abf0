/*
 * Handles the background checkbox. Checking it enables the colour panel and copies the panel's
 * colour into the style. Unchecking it clears the background colour and disables the panel.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

class BackgroundToggleListener implements ActionListener {
    final TextAttributesForm form;

    BackgroundToggleListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        JCheckBox checkBox = (JCheckBox)actionEvent.getSource();
        if (checkBox.isSelected()) {
            this.form.backgroundPanel.setEnabled(true);
            this.form.attributes.getAttributes().setBackgroundColor(this.form.backgroundPanel.getSelectedColor());
            // If no colour has been picked, the value just written is null, the same as the
            // unchecked branch leaves it, so the redraw is skipped.
            if (this.form.backgroundPanel.getSelectedColor() != null) {
                this.form.refresh();
            }
        } else {
            // The colour is cleared in the attributes but not in the panel, so checking the box
            // again restores the colour the panel still holds.
            this.form.attributes.getAttributes().setBackgroundColor(null);
            this.form.backgroundPanel.setEnabled(false);
            this.form.refresh();
        }

    }
}
