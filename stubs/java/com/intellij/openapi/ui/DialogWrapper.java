// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * A JDialog with the center panel, an error line and a row of buttons (OK, Cancel and the subclass's extra actions).
 * OK runs doValidate first and shows its message instead of closing when it fails (the dialog grows to show it).
 */
public abstract class DialogWrapper {
    public static final int OK_EXIT_CODE = 0;
    public static final int CANCEL_EXIT_CODE = 1;

    public enum IdeModalityType {
        IDE, PROJECT, MODELESS
    }

    private final JDialog dialog;
    private final JLabel errorLabel = new JLabel(" ");
    private final Action okAction = new AbstractAction("OK") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // This stub runs doValidate only when OK is pressed, while the platform can also run
            // it repeatedly as the user edits once validation has been initialized.
            ValidationInfo info = doValidate();
            errorLabel.setText(info == null ? " " : info.message);
            dialog.pack();
            if (info == null)
                doOKAction();
            else if (info.component != null)
                info.component.requestFocusInWindow();
        }
    };
    private final Action cancelAction = new AbstractAction("Cancel") {
        @Override
        public void actionPerformed(ActionEvent e) {
            doCancelAction();
        }
    };
    private int exitCode = CANCEL_EXIT_CODE;

    /**
     * In this stub the project and canBeParent arguments are ignored and PROJECT modality is
     * treated as application-modal, with the active window as owner, whereas the platform ties a
     * project dialog to that project's frame.
     */
    protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modalityType) {
        dialog = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(),
                modalityType == IdeModalityType.MODELESS ? Dialog.ModalityType.MODELESS : Dialog.ModalityType.APPLICATION_MODAL);
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                doCancelAction();
            }
        });
    }

    protected abstract JComponent createCenterPanel();

    protected Action[] createActions() {
        return new Action[]{okAction, cancelAction};
    }

    public JComponent getPreferredFocusedComponent() {
        return null;
    }

    protected ValidationInfo doValidate() {
        return null;
    }

    public void setTitle(String title) {
        dialog.setTitle(title);
    }

    /** Builds the dialog's content; subclasses call it at the end of their constructor. */
    protected void init() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (Action action : createActions()) {
            JButton button = new JButton(action);
            buttons.add(button);
            if (action == okAction)
                dialog.getRootPane().setDefaultButton(button);
        }
        errorLabel.setForeground(Color.RED);
        JPanel south = new JPanel(new BorderLayout());
        south.add(errorLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        JComponent center = createCenterPanel();
        if (center != null)
            dialog.getContentPane().add(center, BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        dialog.getRootPane().registerKeyboardAction(e -> doCancelAction(), KeyStroke.getKeyStroke("ESCAPE"),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
        dialog.pack();
        dialog.setLocationRelativeTo(dialog.getOwner());
    }

    /** Shows the dialog; a modal one returns when it is closed. */
    public void show() {
        JComponent focus = getPreferredFocusedComponent();
        if (focus != null)
            dialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    focus.requestFocusInWindow();
                }
            });
        dialog.setVisible(true);
    }

    protected void doOKAction() {
        close(OK_EXIT_CODE);
    }

    public void doCancelAction() {
        close(CANCEL_EXIT_CODE);
    }

    public void close(int exitCode) {
        this.exitCode = exitCode;
        dialog.dispose();
    }

    public int getExitCode() {
        return exitCode;
    }

    public boolean isOK() {
        return exitCode == OK_EXIT_CODE;
    }
}
