/*
 * When the foreground colour panel fires, writes its selected colour into the form's current style
 * attributes, then calls refresh so the preview redraws.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

class ForegroundColorListener implements ActionListener {
    final TextAttributesForm form;

    ForegroundColorListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        this.form.attributes.getAttributes().setForegroundColor(this.form.foregroundPanel.getSelectedColor());
        this.form.refresh();
    }
}
