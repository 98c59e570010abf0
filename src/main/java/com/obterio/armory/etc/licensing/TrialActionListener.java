/*
 * Starts a trial-license download from the evaluate button. The button is disabled before the
 * modal task runs and is enabled again by TrialLoadTask in onSuccess, so it cannot start a second
 * request while one is running.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.ProjectManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.jetbrains.annotations.NotNull;

class TrialActionListener implements ActionListener {
    final RegistrationForm form;
    final LicenseNotifier notifier;

    TrialActionListener(LicenseNotifier n, RegistrationForm registrationForm) {
        this.notifier = n;
        this.form = registrationForm;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        this.form.evaluateButton.setEnabled(false);

        // Runs against the default project, and the false argument makes the task impossible to
        // cancel.
        ProgressManager.getInstance().run(new TrialLoadTask(this, ProjectManager.getInstance().getDefaultProject(), "Loading Trial License", false));
    }
}
