/*
 * Shows a multiline input dialog whose text field gets a right-click menu with copy, paste and
 * select-all entries, each an action that calls back into the dialog's myField.
 */
package com.obterio.armory.etc.misc;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.openapi.ui.Messages;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

class ContextMenuInputDialog extends Messages.MultilineInputDialog
{
    public ContextMenuInputDialog(Project project, String title, String message, Icon icon, String value, InputValidator inputValidator, String[] buttons, int defaultOption)
    {
        super(project, title, message, icon, value, inputValidator, buttons, defaultOption);
        // The actions hold the dialog itself and read myField only when fired, so they act on
        // whatever field the dialog has at that moment.
        JPopupMenu menu = new JPopupMenu();
        Action copyAction = new CopyAction(this, "Copy");
        menu.add(copyAction);

        Action pasteAction = new PasteAction(this, "Paste");
        menu.add(pasteAction);

        Action selectAllAction = new SelectAllAction(this, "Select all");
        menu.add(selectAllAction);

        myField.setComponentPopupMenu(menu);
    }
}
