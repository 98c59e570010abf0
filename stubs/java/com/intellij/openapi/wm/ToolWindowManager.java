// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ex.ToolWindowManagerEx;

public abstract class ToolWindowManager {
    /** The project's tool windows; the first call registers those of plugin.xml's {@code <toolWindow>} extensions. */
    public static ToolWindowManager getInstance(Project project) {
        return project.getService(ToolWindowManagerEx.class);
    }

    public abstract ToolWindow registerToolWindow(String id, boolean canCloseContent, ToolWindowAnchor anchor);

    public abstract void unregisterToolWindow(String id);

    public abstract ToolWindow getToolWindow(String id);

    public abstract void activateEditorComponent();

    public abstract void invokeLater(Runnable runnable);
}
