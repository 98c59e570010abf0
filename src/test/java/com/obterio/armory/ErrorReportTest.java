/*
 * Starts a crash from the developer menu, takes it through the host's error dialog, and checks the
 * reports recorded by the local report servers and the outcome text shown to the user: a new issue
 * first, a duplicate for the same stack trace, and a failure when the server is stopped.
 */
package com.obterio.armory;

import com.intellij.host.LocalServers;
import com.intellij.openapi.diagnostic.ErrorReportSubmitter;
import com.intellij.openapi.project.Project;
import com.obterio.armory.preview.ArmoryProjectController;
import org.junit.Test;

import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import static org.junit.Assert.*;

/** An exception thrown by the plug-in reaches the host's error dialog, whose report button hands it to VPErrorReportSubmitter. */
public class ErrorReportTest {
    /**
     * Throws from the developer menu's "Throw Runtime Exception" on the event thread and presses the
     * error dialog's report button; returns what the host was told and the outcome the user is shown.
     */
    static String crash(ArmoryProjectController c) throws Exception {
        JMenuItem crash = HostFixture.developerItem(c, "Throw Runtime Exception");
        // Clearing lastReport makes sure the status read at the end belongs to this report and not
        // to an earlier one.
        ErrorReportSubmitter.lastReport = null;
        int before = LocalServers.reports.size();
        // invokeLater does not wait for the click, so this thread is free to poll for the dialog
        // even if the dialog blocks the event thread until it is closed.
        SwingUtilities.invokeLater(crash::doClick);
        JDialog error = HostFixture.dialog("Plug-in Error");
        // The count taken before the click shows that the dialog alone sends nothing; only the
        // report button does.
        assertEquals("nothing is sent before the button is pressed", before, LocalServers.reports.size());
        HostFixture.edt(() -> {
            HostFixture.find(error, JButton.class, new VPErrorReportSubmitter().getReportActionText()).doClick();
            return null;
        });
        JDialog outcome = HostFixture.dialog("Error Report");
        return HostFixture.edt(() -> {
            // Disposing closes the outcome dialog; its label keeps its text, so it is still read
            // in the same event-thread task.
            outcome.dispose();
            return ErrorReportSubmitter.lastReport.getStatus() + " " + HostFixture.find(outcome, JLabel.class, "The report").getText();
        });
    }

    @Test
    public void exceptionFromThePlugInIsSentWithVersionAndStackTrace() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            int before = LocalServers.reports.size();
            // The returned string is the submitter's status, a space, then the outcome label's
            // text.
            assertEquals("NEW_ISSUE The report was sent as a new issue.", crash(c));
            assertEquals(before + 1, LocalServers.reports.size());
            Map<String, String> report = LocalServers.reports.get(before);
            assertEquals("1.0", report.get("Version"));
            assertEquals("IdeaUltimate", report.get("Platform"));
            assertEquals("1", report.get("EventsCount"));
            assertEquals("Test Crash com.obterio.armory.preview.BuildInfo", report.get("Message[]"));
            assertTrue(report.get("ThrowableText[]").startsWith("java.lang.RuntimeException: Test Crash"));
            assertTrue(report.get("ThrowableText[]").contains("at com.obterio.armory.action.toolbar.VPToolbarActionShowHelp"));
            // the server knows the same stack trace the second time
            assertEquals("DUPLICATE The report was sent; the error is already known.", crash(c));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void unreachableReportServerIsToldAsFailed() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            int before = LocalServers.reports.size();
            // Stopping the servers makes the send fail. The finally block restarts them even when
            // an assertion fails, so later tests still have a server.
            LocalServers.stop();
            assertEquals("FAILED The report could not be sent.", crash(c));
            // A failed send leaves the recorded report count as it was.
            assertEquals(before, LocalServers.reports.size());
        } finally {
            LocalServers.start();
            HostFixture.close(project);
        }
    }
}
