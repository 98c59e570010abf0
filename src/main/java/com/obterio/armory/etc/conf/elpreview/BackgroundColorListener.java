/*
 * When the background colour panel fires, writes its selected colour into the attributes of the
 * form's current style, then calls refresh so the preview shows the new background.
 */
package com.obterio.armory.etc.conf.elpreview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

class BackgroundColorListener implements ActionListener {
    final TextAttributesForm form;

    BackgroundColorListener(TextAttributesForm form) {
        this.form = form;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        this.form.attributes.getAttributes().setBackgroundColor(this.form.backgroundPanel.getSelectedColor());
        this.form.refresh();
    }
}
