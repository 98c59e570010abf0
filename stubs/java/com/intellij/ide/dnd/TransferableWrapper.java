// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.dnd;

import javax.swing.tree.TreeNode;

public interface TransferableWrapper {
    TreeNode[] getTreeNodes();
}
