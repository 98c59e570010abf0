// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;

/** Edits a module's order entries. The stand-in's modules have none, so there is nothing to find or remove. */
public class ModifiableRootModel {
    public LibraryOrderEntry findLibraryOrderEntry(Library library) {
        return null;
    }

    public void removeOrderEntry(OrderEntry entry) {
    }

    public void commit() {
    }
}
