// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** A list cell renderer filled by {@link #customizeCellRenderer}, painted in the list's (selection) colours. */
public abstract class ColoredListCellRenderer<T> extends SimpleColoredComponent implements ListCellRenderer<T> {
    protected ColoredListCellRenderer() {
        setOpaque(true);
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean selected, boolean hasFocus) {
        clear();
        setFont(list.getFont());
        setForeground(selected ? list.getSelectionForeground() : list.getForeground());
        setBackground(selected ? list.getSelectionBackground() : list.getBackground());
        customizeCellRenderer(list, value, index, selected, hasFocus);
        return this;
    }

    protected abstract void customizeCellRenderer(JList list, Object value, int index, boolean selected, boolean hasFocus);
}
