// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/** Underlined link text; a click sends an ACTIVATED hyperlink event to the listeners. */
public class HyperlinkLabel extends JLabel {
    public HyperlinkLabel(String text, Color textForeground, Color textBackground, Color textForegroundMouseOver) {
        super("<html><u>" + text + "</u></html>");
        setForeground(textForeground);
        setBackground(textBackground);
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent e) {
                setForeground(textForegroundMouseOver);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                setForeground(textForeground);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                HyperlinkEvent event = new HyperlinkEvent(HyperlinkLabel.this, HyperlinkEvent.EventType.ACTIVATED, null, text);
                for (HyperlinkListener listener : listenerList.getListeners(HyperlinkListener.class))
                    listener.hyperlinkUpdate(event);
            }
        });
    }

    public void addHyperlinkListener(HyperlinkListener listener) {
        listenerList.add(HyperlinkListener.class, listener);
    }

    public void removeHyperlinkListener(HyperlinkListener listener) {
        listenerList.remove(HyperlinkListener.class, listener);
    }
}
