// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.List;

/** Edits a copy of a module's order entries; commit makes them the module's and refreshes the views. */
public class ModifiableRootModel {
    private final ModuleRootManager myManager;
    private final List<OrderEntry> myEntries;

    ModifiableRootModel(ModuleRootManager manager) {
        myManager = manager;
        myEntries = new ArrayList<>(manager.myEntries);
    }

    public LibraryOrderEntry findLibraryOrderEntry(Library library) {
        for (OrderEntry entry : myEntries)
            if (entry instanceof LibraryOrderEntry && ((LibraryOrderEntry) entry).getLibrary() == library) return (LibraryOrderEntry) entry;
        return null;
    }

    public void removeOrderEntry(OrderEntry entry) {
        myEntries.remove(entry);
    }

    public void commit() {
        myManager.myEntries.clear();
        myManager.myEntries.addAll(myEntries);
        VirtualFileManager.getInstance().syncRefresh();
    }
}
