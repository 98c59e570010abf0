// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.project;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Indexing never runs in the host, so a project is dumb only while {@link #setDumb} says so (for tests). */
public class DumbService {
    private volatile boolean dumb;

    public static DumbService getInstance(Project project) {
        return project.getService(DumbService.class);
    }

    public static boolean isDumb(Project project) {
        return getInstance(project).isDumb();
    }

    public boolean isDumb() {
        return dumb;
    }

    public void setDumb(boolean dumb) {
        this.dumb = dumb;
    }

    /** While dumb, only the {@link DumbAware} elements. */
    public <T> List<T> filterByDumbAwareness(Collection<T> collection) {
        List<T> list = new ArrayList<>();
        for (T t : collection)
            if (!dumb || t instanceof DumbAware)
                list.add(t);
        return list;
    }
}
