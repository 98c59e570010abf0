// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class ComboBox<E> extends JComboBox<E> {
    public ComboBox(E[] items) {
        super(items);
    }

    public ComboBox(ComboBoxModel<E> model) {
        super(model);
    }
}
