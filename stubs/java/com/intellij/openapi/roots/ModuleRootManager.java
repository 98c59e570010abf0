// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The dependencies of a module: at first, a library for each jar in the "lib" folder of its project. */
public class ModuleRootManager {
    private static final Map<Module, ModuleRootManager> ourManagers = new WeakHashMap<>();
    private final ModuleFileIndex myFileIndex = new ModuleFileIndex();
    final List<OrderEntry> myEntries = new ArrayList<>();

    private ModuleRootManager(Module module) {
        VirtualFile base = module.getProject().getBaseDir();
        VirtualFile lib = base == null ? null : base.findChild("lib");
        for (VirtualFile jar : lib == null ? VirtualFile.EMPTY_ARRAY : lib.getChildren())
            if ("jar".equals(jar.getExtension())) myEntries.add(new JarLibrary(module, jar.getName().substring(0, jar.getName().length() - 4)));
    }

    public static ModuleRootManager getInstance(Module module) {
        synchronized (ourManagers) {
            return ourManagers.computeIfAbsent(module, ModuleRootManager::new);
        }
    }

    public ModuleFileIndex getFileIndex() {
        return myFileIndex;
    }

    public OrderEntry[] getOrderEntries() {
        return myEntries.toArray(new OrderEntry[0]);
    }

    public ModifiableRootModel getModifiableModel() {
        return new ModifiableRootModel(this);
    }

    /** A jar library and the module's entry for it. */
    private static final class JarLibrary implements LibraryOrderEntry, Library {
        private final Module myModule;
        private final String myName;

        JarLibrary(Module module, String name) {
            myModule = module;
            myName = name;
        }

        public Library getLibrary() {
            return this;
        }

        public String getName() {
            return myName;
        }

        public String getPresentableName() {
            return myName;
        }

        public Module getOwnerModule() {
            return myModule;
        }
    }
}
