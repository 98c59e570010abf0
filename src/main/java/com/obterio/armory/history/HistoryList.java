/*
 * A list that passes every key and mouse event on to its HistoryPopup, which handles Delete, Enter
 * and double-click.
 */
package com.obterio.armory.history;

import com.intellij.ui.components.JBList;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;

public class HistoryList extends JBList {
    final HistoryPopup owner;

    public HistoryList(final HistoryPopup owner, DefaultListModel defaultModel) {
        super(defaultModel);
        this.owner = owner;
    }


    protected void processKeyEvent(KeyEvent e) {
        // Default handling runs first, so the selection is already updated when the popup reads
        // it.
        super.processKeyEvent(e);
        owner.onKeyEvent(e);
    }


    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        owner.onMouseEvent(e);
    }
}
