// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;

/** The "External Libraries" node; the stand-in project view shows none. */
public abstract class ExternalLibrariesNode extends ProjectViewNode<Project> {
    protected ExternalLibrariesNode(Project project, ViewSettings settings) {
        super(project, project, settings);
    }
}
