// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.util.Collection;
import java.util.Collections;

/** A named group of modules; the stand-in puts no module in a group, so every group is empty. */
public class ModuleGroup {
    public static final DataKey<ModuleGroup[]> ARRAY_DATA_KEY = DataKey.create("moduleGroup.array");

    public Collection<Module> modulesInGroup(Project project, boolean recursively) {
        return Collections.emptyList();
    }
}
