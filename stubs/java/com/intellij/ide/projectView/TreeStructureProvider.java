// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.Collection;

/** Registered in plugin.xml as `treeStructureProvider`; may change the children of every project view node. */
public interface TreeStructureProvider {
    ExtensionPointName<TreeStructureProvider> EP_NAME = new ExtensionPointName<>("com.intellij.treeStructureProvider", TreeStructureProvider.class);

    Collection<AbstractTreeNode> modify(AbstractTreeNode parent, Collection<AbstractTreeNode> children, ViewSettings settings);

    Object getData(Collection<AbstractTreeNode> selected, String dataName);
}
