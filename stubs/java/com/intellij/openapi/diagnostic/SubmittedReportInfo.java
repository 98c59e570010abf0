// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.diagnostic;

public class SubmittedReportInfo {
    public enum SubmissionStatus {
        NEW_ISSUE, DUPLICATE, FAILED
    }

    private final SubmissionStatus status;

    public SubmittedReportInfo(SubmissionStatus status) {
        this.status = status;
    }

    public SubmissionStatus getStatus() {
        return status;
    }
}
