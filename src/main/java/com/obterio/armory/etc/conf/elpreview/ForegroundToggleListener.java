/*
 * Handles the foreground checkbox. Checking it enables the colour panel and copies its colour into
 * the style. Unchecking it clears the foreground colour and disables the panel.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

class ForegroundToggleListener implements ActionListener {
    final TextAttributesForm form;

    ForegroundToggleListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        JCheckBox checkBox = (JCheckBox)actionEvent.getSource();
        if (checkBox.isSelected()) {
            this.form.foregroundPanel.setEnabled(true);
            this.form.attributes.getAttributes().setForegroundColor(this.form.foregroundPanel.getSelectedColor());
            // If no colour has been picked, null was just written, which matches the unchecked
            // state, so no redraw is needed.
            if (this.form.foregroundPanel.getSelectedColor() != null) {
                this.form.refresh();
            }
        } else {
            // The panel keeps its colour while disabled, so checking the box again brings that
            // colour back.
            this.form.attributes.getAttributes().setForegroundColor(null);
            this.form.foregroundPanel.setEnabled(false);
            this.form.refresh();
        }

    }
}
