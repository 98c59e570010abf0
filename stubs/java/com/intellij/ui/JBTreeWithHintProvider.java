// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class JBTreeWithHintProvider extends JTree {
    public JBTreeWithHintProvider(TreeModel model) {
        super(model);
        // Copy and paste are the host's actions ($Copy, $Paste), not Swing's transfer of the row texts.
        for (String key : new String[]{"ctrl C", "ctrl V"})
            getInputMap().put(KeyStroke.getKeyStroke(key), "none");
    }

    /** A right or middle press selects the row under it first, unless that row is already selected. */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (e.getID() == MouseEvent.MOUSE_PRESSED && !SwingUtilities.isLeftMouseButton(e) && path != null && !isPathSelected(path))
            setSelectionPath(path);
        super.processMouseEvent(e);
    }
}
