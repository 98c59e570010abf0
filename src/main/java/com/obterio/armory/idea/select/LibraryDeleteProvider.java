/*
 * Delete provider bound to one library order entry. It passes the deletion to the view data
 * provider, together with the host's project.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.roots.LibraryOrderEntry;

import org.jetbrains.annotations.NotNull;

/**
 * Deletes a library entry selected in the tree by detaching it from its module.
 */
class LibraryDeleteProvider implements DeleteProvider {
    final ViewDataProvider provider;
    final LibraryOrderEntry orderEntry;

    LibraryDeleteProvider(ViewDataProvider provider, LibraryOrderEntry orderEntry) {
        this.provider = provider;
        this.orderEntry = orderEntry;
    }

    public void deleteElement(@NotNull DataContext dataContext) {
        this.provider.detachLibrary(this.orderEntry, this.provider.host.project);
    }

    /**
     * Deletion is offered for any data context, and the entry given at construction is always the
     * one detached.
     */
    public boolean canDeleteElement(@NotNull DataContext dataContext) {
        return true;
    }
}
