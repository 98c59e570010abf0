/*
 * Runnable that takes a modifiable root model of the module, removes one library entry from it and
 * commits the change.
 */
package com.obterio.armory.idea.select;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;

/**
 * Removes the library's entry from the module's dependencies, in a write action.
 */
class DetachLibraryCommand implements Runnable {
    final ViewDataProvider provider;
    final Module module;
    final LibraryOrderEntry orderEntry;

    DetachLibraryCommand(ViewDataProvider provider, Module module, LibraryOrderEntry orderEntry) {
        this.provider = provider;
        this.module = module;
        this.orderEntry = orderEntry;
    }

    public void run() {
        // Changes to module roots must run inside a write action.
        ApplicationManager.getApplication().runWriteAction(new Runnable() {
            @Override
            public void run() {
                ModifiableRootModel model = ModuleRootManager.getInstance(module).getModifiableModel();
                // The entry is looked up again in the new modifiable model by its library, so the
                // entry that is removed belongs to that model.
                model.removeOrderEntry(model.findLibraryOrderEntry(orderEntry.getLibrary()));
                // The removal takes effect only when the model is committed.
                model.commit();
            }
        });
    }
}
