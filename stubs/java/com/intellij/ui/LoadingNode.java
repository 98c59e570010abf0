// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui;

import javax.swing.tree.DefaultMutableTreeNode;

/** The placeholder child of a tree node whose children are still being loaded. */
public class LoadingNode extends DefaultMutableTreeNode {
    public LoadingNode() {
        super("loading...");
    }
}
