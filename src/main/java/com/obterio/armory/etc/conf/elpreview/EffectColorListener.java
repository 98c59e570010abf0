/*
 * When the effect colour panel fires, writes its selected colour into the form's current style
 * attributes, then calls refresh to redraw the preview.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

class EffectColorListener implements ActionListener {
    final TextAttributesForm form;

    EffectColorListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        this.form.attributes.getAttributes().setEffectColor(this.form.effectColorPanel.getSelectedColor());
        this.form.refresh();
    }
}
