/*
 * Modal task that fetches a trial key in run, off the UI thread, then reports on the UI thread in
 * onSuccess. run only records the key or the error message in fields; onSuccess shows any error,
 * stores the key through LicenseList, which notifies listeners, and enables the evaluate button
 * again.
 */
package com.obterio.armory.etc.licensing;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.Task;
import com.intellij.openapi.project.Project;
import com.obterio.armory.etc.misc.Dialogs;

import org.jetbrains.annotations.NotNull;

class TrialLoadTask extends Task.Modal {
    private String errorMessage;
    private String licenseKey;
    final TrialActionListener listener;

    TrialLoadTask(TrialActionListener n, Project project, String str, boolean b) {
        super(project, str, b);
        this.listener = n;
    }

    public void run(@NotNull ProgressIndicator progressIndicator) {
        progressIndicator.setIndeterminate(true);
        // Only LicenseException2 is caught here; other exceptions let through by @SneakyThrows
        // leave both fields unset.
        try {
            this.licenseKey = LicenseUtil.requestTrialLicense();
        } catch (LicenseException2 ex) {
            this.errorMessage = ex.getMessage();
        }
    }

    public void onSuccess() {
        if (this.errorMessage != null) {
            Dialogs.showErrorDialog((Project) null, this.errorMessage, "Trial License Error");
        }
        if (this.licenseKey != null) {
            LicenseList.getInstance().addLicense(this.licenseKey);
        }

        this.listener.form.evaluateButton.setEnabled(true);
    }
}
