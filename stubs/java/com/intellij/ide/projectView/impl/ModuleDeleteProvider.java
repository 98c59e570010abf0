// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.DataContext;

/** Removes modules from the project: the stand-in's only module is the project itself, so none can be. */
public class ModuleDeleteProvider implements DeleteProvider {
    @Override
    public boolean canDeleteElement(DataContext dataContext) {
        return false;
    }

    @Override
    public void deleteElement(DataContext dataContext) {
    }
}
