// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTree;

/**
 * Type to search: typed letters (within 1.5 s of each other) select and show the next row, from the current one,
 * whose text contains them, ignoring case.
 */
public class TreeSpeedSearch {
    private String typed = "";
    private long lastTyped;

    public TreeSpeedSearch(JTree tree) {
        tree.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                if (Character.isISOControl(e.getKeyChar()) || (e.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK | KeyEvent.META_DOWN_MASK)) != 0)
                    return;
                typed = (e.getWhen() - lastTyped > 1500 ? "" : typed) + Character.toLowerCase(e.getKeyChar());
                lastTyped = e.getWhen();
                int start = Math.max(tree.getLeadSelectionRow(), 0);
                for (int i = 0; i < tree.getRowCount(); i++) {
                    int row = (start + i) % tree.getRowCount();
                    if (String.valueOf(tree.getPathForRow(row).getLastPathComponent()).toLowerCase().contains(typed)) {
                        tree.setSelectionRow(row);
                        tree.scrollRowToVisible(row);
                        break;
                    }
                }
                e.consume();
            }
        });
    }
}
