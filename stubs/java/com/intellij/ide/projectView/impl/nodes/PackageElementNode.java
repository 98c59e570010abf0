// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;

/** A package of the packages view; the stand-in project view shows none. */
public abstract class PackageElementNode extends ProjectViewNode<Object> {
    protected PackageElementNode(Project project, Object value, ViewSettings settings) {
        super(project, value, settings);
    }
}
