/*
 * Handles the effect checkbox. Checking it enables both the effect type combo and the effect
 * colour panel, then copies the selected type and colour into the style. Unchecking it clears only
 * the effect colour and disables both controls.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import org.jetbrains.annotations.NotNull;

class EffectToggleListener implements ActionListener {
    final TextAttributesForm form;

    EffectToggleListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        JCheckBox checkBox = (JCheckBox)actionEvent.getSource();
        if (checkBox.isSelected()) {
            this.form.effectCombo.setEnabled(true);
            this.form.effectColorPanel.setEnabled(true);
            // The effect type is written before the colour, so the effect shown after refresh
            // matches the combo's current item.
            this.form.attributes.getAttributes().setEffectType(this.form.getSelectedEffectType());
            this.form.attributes.getAttributes().setEffectColor(this.form.effectColorPanel.getSelectedColor());
            // The effect colour is null when nothing is picked, so the redraw is skipped.
            if (this.form.effectColorPanel.getSelectedColor() != null) {
                this.form.refresh();
            }
        } else {
            // The effect type is left as it is; clearing the colour alone turns the effect off in
            // the preview.
            this.form.attributes.getAttributes().setEffectColor(null);
            this.form.effectCombo.setEnabled(false);
            this.form.effectColorPanel.setEnabled(false);
            this.form.refresh();
        }

    }
}
