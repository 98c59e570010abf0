// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.ApplicationManager;

import javax.swing.SwingUtilities;

public class ProgressManager {
    private static final ProgressManager instance = new ProgressManager();

    public static ProgressManager getInstance() {
        return instance;
    }

    /** Runs the task on a pooled thread, then its onSuccess on the event thread. */
    public void run(Task task) {
        ProgressIndicator indicator = new ProgressIndicator();
        ApplicationManager.getApplication().executeOnPooledThread(() -> {
            task.run(indicator);
            SwingUtilities.invokeLater(task::onSuccess);
        });
    }
}
