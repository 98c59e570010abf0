/*
 * Gives the platform a delete action for a fixed set of selected plugin tree nodes.
 * ViewDataProvider captures the nodes when it builds this object, and deletion goes through
 * ElementGrouping with the host's controller. Deletion is always reported as allowed.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.DataContext;

import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.ElementGrouping;

import org.jetbrains.annotations.NotNull;

/**
 * Implements deletion of the selected tree elements
 */
class ElementDeleteProvider implements DeleteProvider {
    final VpTreeNode[] items;
    final ViewDataProvider provider;

    /**
     * The nodes are the ones captured at construction time, not the ones selected when deletion
     * runs.
     */
    ElementDeleteProvider(ViewDataProvider provider, VpTreeNode[] items) {
        this.provider = provider;
        this.items = items;
    }

    public void deleteElement(@NotNull DataContext dataContext) {
        ElementGrouping.deleteItems(provider.host.controller, items, true);
    }

    public boolean canDeleteElement(@NotNull DataContext dataContext) {
        return true;
    }
}
