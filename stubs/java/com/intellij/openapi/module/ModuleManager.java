// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.Map;
import java.util.WeakHashMap;

/** A project has one module, named after its base directory, whose content root is that directory. */
public class ModuleManager {
    private static final Map<Project, ModuleManager> ourManagers = new WeakHashMap<>();

    private final Module myModule;

    private ModuleManager(Project project) {
        VirtualFile baseDir = project.getBaseDir();
        String name = baseDir == null ? project.getName() : baseDir.getName();
        myModule = new Module() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public Project getProject() {
                return project;
            }

            @Override
            public boolean isDisposed() {
                return project.isDisposed();
            }

            @Override
            public String toString() {
                return "Module: '" + name + "'";
            }
        };
    }

    public static ModuleManager getInstance(Project project) {
        synchronized (ourManagers) {
            return ourManagers.computeIfAbsent(project, ModuleManager::new);
        }
    }

    public Module[] getModules() {
        return new Module[] { myModule };
    }
}
