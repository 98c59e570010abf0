// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.project.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The select-in targets of a project. */
public class SelectInManager {
    private static final Map<Project, SelectInManager> INSTANCES = new HashMap<>();
    private final List<SelectInTarget> myTargets = new ArrayList<>();

    public static synchronized SelectInManager getInstance(Project project) {
        return INSTANCES.computeIfAbsent(project, p -> new SelectInManager());
    }

    public void addTarget(SelectInTarget target) {
        myTargets.add(target);
    }

    public void removeTarget(SelectInTarget target) {
        myTargets.remove(target);
    }

    public SelectInTarget[] getTargets() {
        return myTargets.toArray(new SelectInTarget[0]);
    }
}
