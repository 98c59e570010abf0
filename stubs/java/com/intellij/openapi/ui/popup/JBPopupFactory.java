// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui.popup;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JBPopupFactory {
    private static final JBPopupFactory INSTANCE = new JBPopupFactory();

    public static JBPopupFactory getInstance() {
        return INSTANCE;
    }

    public ComponentPopupBuilder createComponentPopupBuilder(JComponent content, JComponent preferableFocusComponent) {
        return new ComponentPopupBuilder(content, preferableFocusComponent);
    }

    public BalloonBuilder createBalloonBuilder(JComponent content) {
        return new BalloonBuilder(content);
    }

    /** The title above a "yes" and a "no" button; "yes" runs onYes, "no" and any other cancel run onNo. */
    public JBPopup createConfirmation(String title, String yesText, String noText, Runnable onYes, Runnable onNo, int defaultOptionIndex) {
        JPanel panel = new JPanel(new GridLayout(0, 1));
        panel.add(new JLabel(title));
        JButton[] buttons = {new JButton(yesText), new JButton(noText)};
        JBPopup popup = createComponentPopupBuilder(panel, buttons[defaultOptionIndex]).setRequestFocus(true)
                .setCancelOnWindowDeactivation(true).createPopup();
        popup.onCancel = onNo;
        buttons[0].addActionListener(e -> {
            popup.onCancel = onYes;
            popup.cancel();
        });
        buttons[1].addActionListener(e -> popup.cancel());
        for (JButton button : buttons)
            panel.add(button);
        return popup;
    }
}
