// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class JBTreeWithHintProvider extends JTree {
    public JBTreeWithHintProvider(TreeModel model) {
        super(model);
    }
}
