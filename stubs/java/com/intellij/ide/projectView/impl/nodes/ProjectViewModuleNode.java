// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

/** A module; the stand-in project view shows none. */
public abstract class ProjectViewModuleNode extends ProjectViewNode<Module> {
    protected ProjectViewModuleNode(Project project, Module value, ViewSettings settings) {
        super(project, value, settings);
    }
}
