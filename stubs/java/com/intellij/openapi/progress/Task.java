// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

/** Work run off the event thread by {@link ProgressManager#run}; onSuccess runs on the event thread afterwards. */
public abstract class Task {
    protected final Project myProject;
    protected final String myTitle;

    protected Task(Project project, String title, boolean canBeCancelled) {
        myProject = project;
        myTitle = title;
    }

    public abstract void run(ProgressIndicator indicator);

    public void onSuccess() {
    }

    public abstract static class Modal extends Task {
        public Modal(Project project, String title, boolean canBeCancelled) {
            super(project, title, canBeCancelled);
        }
    }
}
