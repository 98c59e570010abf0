/*
 * Chooses the sort node types for a file-view tree node. Nodes from the dependency view are judged
 * by their own class, as folder or file. Other nodes must carry a user object and are then judged
 * by the PSI element, as directory or file. Anything else gets null.
 */
package com.obterio.armory.filetypes;

import com.intellij.packageDependencies.ui.DirectoryNode;
import com.intellij.packageDependencies.ui.FileNode;
import com.intellij.packageDependencies.ui.PackageDependenciesNode;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.tree.VpTreeNode;

import javax.swing.tree.DefaultMutableTreeNode;

/** Provides named and described icons for nodes
 */
public class FileNodeTypes extends NodeTypes {

    public static NodeType[] typesFor(PsiElement element, VpTreeNode node) {
        DefaultMutableTreeNode realNode = node.getWrappedNode();

        // A wrapper with no tree node behind it has no type.
        if (realNode == null) return null;
        if (realNode instanceof PackageDependenciesNode) {
            ArmoryLog.log("PackageDependenciesNode " + realNode);
            if (realNode instanceof DirectoryNode) {
                return FOLDER_TYPES;
            } else if (realNode instanceof FileNode) {
                return FILE_TYPES;
            } else {
                //unknown node
                return null;
            }
        }

        Object userObject = realNode.getUserObject();
        // Nodes without a user object are dropped before the element is checked, even when the
        // element is a file or directory.
        if (userObject == null) return null;

        if (element instanceof PsiDirectory) return FOLDER_TYPES;
        if (element instanceof PsiFile) return FILE_TYPES;

        return null;
    }

}
