// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;

/** The libraries of a module; the stand-in project view shows none. */
public abstract class LibraryGroupNode extends ProjectViewNode<LibraryGroupElement> {
    protected LibraryGroupNode(Project project, LibraryGroupElement value, ViewSettings settings) {
        super(project, value, settings);
    }
}
