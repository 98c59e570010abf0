// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.components.labels;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

/** A label in link colour; a click calls the listener with the link data. */
public class LinkLabel<T> extends JLabel {
    private LinkListener<T> listener;
    private T linkData;

    public LinkLabel(String text, Icon icon) {
        super(text, icon, LEFT);
        setForeground(new Color(0x2470b3));
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (isEnabled() && listener != null)
                    listener.linkSelected(LinkLabel.this, linkData);
            }
        });
    }

    public void setListener(LinkListener<T> listener, T linkData) {
        this.listener = listener;
        this.linkData = linkData;
    }
}
