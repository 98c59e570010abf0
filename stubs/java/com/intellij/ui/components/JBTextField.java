// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
    public JBTextField() {
    }

    public JBTextField(String text) {
        super(text);
    }

    public JBTextField(int columns) {
        super(columns);
    }
}
