package com.obterio.armory.etc.misc;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.openapi.ui.Messages;

import javax.swing.Icon;

/**
 * Message, text, input and error dialogs over the host's Messages. The text and input dialogs use
 * a multi-line field with a Copy / Paste / Select all context menu.
 */
public class Dialogs
{
    public static void showMessageDialog(String message, String title, Icon icon)
    {
        Messages.showMessageDialog((Project) null, message, title, icon);
    }

    /**
     * Shows the text for reading and copying; the only button is OK.
     */
    public static void showTextDialog(String title, String text)
    {
        // ContextMenuInputDialog passes its second and third arguments on as message and title.
        new ContextMenuInputDialog(null, "", title, null, text, null, new String[]{"OK"}, 0).show();
    }

    /**
     * Returns the entered text, or null when the dialog is cancelled.
     */
    public static String requestInput(Project project, String message, String title, String initialValue, Icon icon, InputValidator validator)
    {
        ContextMenuInputDialog dialog = new ContextMenuInputDialog(project, message, title, icon, initialValue, validator, new String[]{"OK", "Cancel"}, 0);
        dialog.show();
        return dialog.getInputString();
    }

    public static void showErrorDialog(Project project, String message, String title)
    {
        Messages.showErrorDialog(project, message, title);
    }
}
