/*
 * Pushes the font size spinner's value into the preview whenever it changes; the value reaches
 * VPConfig only in PreviewPanel.save.
 */
package com.obterio.armory.etc.conf.elpreview;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class FontSizeListener implements ChangeListener {
    final PreviewPanel owner;

    FontSizeListener(PreviewPanel owner) {
        this.owner = owner;
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        // The cast relies on the spinner holding Integer values, as the SpinnerNumberModel built
        // in PreviewPanel does.
        owner.stylePreview.setFontSize((Integer)owner.fontSizeSpinner.getValue());
    }
}
