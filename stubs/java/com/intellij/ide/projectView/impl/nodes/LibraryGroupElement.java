// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.module.Module;

/** Value of a module's libraries node. */
public class LibraryGroupElement {
    public static final DataKey<LibraryGroupElement[]> ARRAY_DATA_KEY = DataKey.create("libraryGroup.array");
    private final Module myModule;

    public LibraryGroupElement(Module module) {
        myModule = module;
    }

    public Module getModule() {
        return myModule;
    }
}
