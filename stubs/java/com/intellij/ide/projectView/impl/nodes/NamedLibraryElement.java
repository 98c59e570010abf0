// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.roots.LibraryOrSdkOrderEntry;

/** Value of a library node: the order entry that adds the library to a module. */
public class NamedLibraryElement {
    public static final DataKey<NamedLibraryElement[]> ARRAY_DATA_KEY = DataKey.create("namedLibrary.array");
    private final LibraryOrSdkOrderEntry myEntry;

    public NamedLibraryElement(LibraryOrSdkOrderEntry entry) {
        myEntry = entry;
    }

    public LibraryOrSdkOrderEntry getOrderEntry() {
        return myEntry;
    }
}
