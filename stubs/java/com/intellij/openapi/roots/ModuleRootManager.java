// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

public class ModuleRootManager {
    private final ModuleFileIndex myFileIndex = new ModuleFileIndex();

    public static ModuleRootManager getInstance(Module module) {
        return new ModuleRootManager();
    }

    public ModuleFileIndex getFileIndex() {
        return myFileIndex;
    }

    public ModifiableRootModel getModifiableModel() {
        return new ModifiableRootModel();
    }
}
