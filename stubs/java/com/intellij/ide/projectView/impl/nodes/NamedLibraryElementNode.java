// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;

/** One library; the stand-in project view shows none. */
public abstract class NamedLibraryElementNode extends ProjectViewNode<NamedLibraryElement> {
    protected NamedLibraryElementNode(Project project, NamedLibraryElement value, ViewSettings settings) {
        super(project, value, settings);
    }
}
