/*
 * A popup-menu action, labelled with the given text, that selects all text in the dialog's field.
 */
package com.obterio.armory.etc.misc;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectAllAction extends AbstractAction
{
    final ContextMenuInputDialog dialog;
    SelectAllAction(ContextMenuInputDialog dialog, String text)
    {
        super(text);
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        this.dialog.myField.selectAll();
    }
}
