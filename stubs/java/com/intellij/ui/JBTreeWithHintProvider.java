// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeModel;

public class JBTreeWithHintProvider extends JTree {
    public JBTreeWithHintProvider(TreeModel model) {
        super(model);
        // Copy and paste are the host's actions ($Copy, $Paste), not Swing's transfer of the row texts.
        for (String key : new String[]{"ctrl C", "ctrl V"})
            getInputMap().put(KeyStroke.getKeyStroke(key), "none");
    }
}
