// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** Modal message dialogs as plain JOptionPane dialogs over the active window. */
public class Messages {
    public static final int OK = 0;
    public static final int YES = 0;
    public static final int NO = 1;
    public static final int CANCEL = 2;

    /**
     * In this stub both icons come from the Swing look and feel's option-pane icons rather than
     * the platform's own icon set.
     */
    public static Icon getQuestionIcon() {
        return UIManager.getIcon("OptionPane.questionIcon");
    }

    public static Icon getErrorIcon() {
        return UIManager.getIcon("OptionPane.errorIcon");
    }

    /**
     * The project argument is ignored here: the dialog is owned by the active window, whereas the
     * platform places it over the project's frame.
     */
    public static void showMessageDialog(Project project, String message, String title, Icon icon) {
        JOptionPane.showMessageDialog(activeWindow(), message, title, JOptionPane.INFORMATION_MESSAGE, icon);
    }

    public static void showErrorDialog(Project project, String message, String title) {
        JOptionPane.showMessageDialog(activeWindow(), message, title, JOptionPane.ERROR_MESSAGE);
    }

    /** {@link #OK} or {@link #CANCEL}. */
    public static int showOkCancelDialog(Project project, String message, String title, Icon icon) {
        int choice = JOptionPane.showOptionDialog(activeWindow(), message, title, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE, icon, new String[]{"OK", "Cancel"}, "OK");
        return choice == 0 ? OK : CANCEL;
    }

    public static int showOkCancelDialog(String message, String title, Icon icon) {
        return showOkCancelDialog(null, message, title, icon);
    }

    /** The entered text, or null when cancelled. */
    public static String showInputDialog(Project project, String message, String title, Icon icon, String initialValue,
                                         InputValidator validator) {
        InputDialog dialog = new InputDialog(project, message, title, icon, initialValue, validator);
        dialog.show();
        return dialog.getInputString();
    }

    private static Window activeWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
    }

    /**
     * A JOptionPane with the message, the text field and an error line. The first option (OK) is enabled while the
     * validator accepts the text (checkInput), and closes the dialog only if canClose accepts it.
     */
    public static class InputDialog {
        public final JTextComponent myField;
        private final String title;
        private final JOptionPane pane;

        public InputDialog(Project project, String message, String title, Icon icon, String initialValue, InputValidator validator) {
            this(message, title, icon, validator, new String[]{"OK", "Cancel"}, 0, new JTextField(initialValue, 30));
        }

        InputDialog(String message, String title, Icon icon, InputValidator validator, String[] options, int defaultOption,
                    JTextComponent field) {
            this.myField = field;
            this.title = title;
            JLabel error = new JLabel(" ");
            error.setForeground(Color.RED);
            JButton[] buttons = new JButton[options.length];
            for (int i = 0; i < options.length; i++)
                buttons[i] = new JButton(options[i]);
            pane = new JOptionPane(new Object[]{message, field instanceof JTextArea ? new JScrollPane(field) : field, error},
                    JOptionPane.QUESTION_MESSAGE, JOptionPane.DEFAULT_OPTION, icon, buttons, buttons[defaultOption]) {
                /** The field has the focus when the dialog opens, as in the host. */
                @Override
                public void selectInitialValue() {
                    super.selectInitialValue();
                    field.requestFocusInWindow();
                }
            };
            for (int i = 0; i < options.length; i++) {
                final int option = i;
                buttons[i].addActionListener(e -> {
                    if (option != 0 || validator == null || validator.canClose(field.getText()))
                        pane.setValue(option);
                });
            }
            Runnable check = () -> {
                buttons[0].setEnabled(validator == null || validator.checkInput(field.getText()));
                String text = validator instanceof InputValidatorEx ? ((InputValidatorEx) validator).getErrorText(field.getText()) : null;
                error.setText(text == null ? " " : text);
            };
            field.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    check.run();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    check.run();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    check.run();
                }
            });
            check.run();
        }

        /** Shows the modal dialog and returns when it is closed. */
        public void show() {
            JDialog dialog = pane.createDialog(activeWindow(), title);
            dialog.setVisible(true);
            dialog.dispose();
        }

        /** The index of the option chosen, or -1 when the dialog was closed otherwise. */
        public int getExitCode() {
            return pane.getValue() instanceof Integer ? (Integer) pane.getValue() : -1;
        }

        public String getInputString() {
            return getExitCode() == 0 ? myField.getText() : null;
        }
    }

    public static class MultilineInputDialog extends InputDialog {
        public MultilineInputDialog(Project project, String message, String title, Icon icon, String initialValue,
                                    InputValidator validator, String[] options, int defaultOption) {
            super(message, title, icon, validator, options, defaultOption, new JTextArea(initialValue, 5, 30));
        }
    }
}
