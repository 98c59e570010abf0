/*
 * Sends one error report away from the submitting thread. run posts the collected name-value pairs
 * to the report URL and logs the reply. It then turns the reply's prefix into a submission status
 * and passes that status to the callback.
 */
package com.obterio.armory;

import com.intellij.openapi.diagnostic.SubmittedReportInfo;
import com.intellij.util.Consumer;
import com.obterio.armory.etc.misc.HttpPoster;

import java.util.List;

class ReportSenderTask implements Runnable {
    final List nameValues;
    final Consumer callback;
    final VPErrorReportSubmitter submitter;

    ReportSenderTask(VPErrorReportSubmitter errorReportSubmitter, List aNameValuePairs, Consumer aCallback) {
        submitter = errorReportSubmitter;
        nameValues = aNameValuePairs;
        callback = aCallback;
    }

    @Override
    public void run() {
        SubmittedReportInfo.SubmissionStatus status = SubmittedReportInfo.SubmissionStatus.FAILED;

        String response = HttpPoster.post(VPErrorReportSubmitter.REPORT_URL, nameValues, null);

        ArmoryLog.log("Response: " + response);

        // A null reply from the post counts as a failed submission.
        if (response == null) {
            callback.consume(new SubmittedReportInfo(SubmittedReportInfo.SubmissionStatus.FAILED));
        } else {
            // A reply starting with NEW_ISSUE or DUPLICATE sets that status; any other reply
            // leaves the status at FAILED.
            if (response.startsWith("NEW_ISSUE")) status = SubmittedReportInfo.SubmissionStatus.NEW_ISSUE;
            if (response.startsWith("DUPLICATE")) status = SubmittedReportInfo.SubmissionStatus.DUPLICATE;
            callback.consume(new SubmittedReportInfo(status));
        }

        // On the null path status is still FAILED, so the logged status matches what the callback
        // received.
        ArmoryLog.log("Report sent. Status: " + status);
    }
}
