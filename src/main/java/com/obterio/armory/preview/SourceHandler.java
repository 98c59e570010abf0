package com.obterio.armory.preview;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * The IDE tree behind the trees lies out of sight in the window. When it takes the focus, for
 * example after selecting an element in it, the focus is handed on to the current tree.
 */
public class SourceHandler extends FocusAdapter {
    final ArmoryProjectController owner;

    public SourceHandler(ArmoryProjectController owner) {
        this.owner = owner;
        owner.sourceHandler = this;
        owner.treePanelHolder.viewPane.getTree().addFocusListener(this);
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (this.owner.getCurrentItem() != null) {
            this.owner.getCurrentItem().requestFocus();
        }
    }
}
