// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.util.treeView.NodeRenderer;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/** The tree of a project view pane: DefaultMutableTreeNodes holding AbstractTreeNodes. */
public class ProjectViewTree extends JTree {
    public ProjectViewTree(TreeModel model) {
        super(model);
        setCellRenderer(new NodeRenderer());
    }
}
