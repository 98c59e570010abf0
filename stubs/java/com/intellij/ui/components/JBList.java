// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.components;

import javax.swing.JList;
import javax.swing.ListModel;

public class JBList<E> extends JList<E> {
    public JBList() {
    }

    public JBList(ListModel<E> model) {
        super(model);
    }

    @SafeVarargs
    public JBList(E... items) {
        super(items);
    }

    public int getItemsCount() {
        return getModel().getSize();
    }
}
