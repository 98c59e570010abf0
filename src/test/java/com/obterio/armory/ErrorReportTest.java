package com.obterio.armory;

import com.intellij.host.LocalServers;
import com.intellij.openapi.diagnostic.ErrorReportSubmitter;
import com.intellij.openapi.diagnostic.SubmittedReportInfo.SubmissionStatus;
import com.intellij.openapi.project.Project;
import com.obterio.armory.preview.ArmoryProjectController;
import org.junit.Test;

import java.util.Map;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import static org.junit.Assert.*;

/** An exception thrown by the plug-in reaches the host, which hands it to VPErrorReportSubmitter. */
public class ErrorReportTest {
    /** Throws from the developer menu's "Throw Runtime Exception" on the event thread; returns what the host was told. */
    static SubmissionStatus crash(ArmoryProjectController c) throws Exception {
        JMenuItem crash = HostFixture.developerItem(c, "Throw Runtime Exception");
        ErrorReportSubmitter.lastReport = null;
        SwingUtilities.invokeLater(crash::doClick);
        HostFixture.waitFor(() -> ErrorReportSubmitter.lastReport != null, 15000);
        return ErrorReportSubmitter.lastReport.getStatus();
    }

    @Test
    public void exceptionFromThePlugInIsSentWithVersionAndStackTrace() throws Exception {
        Project project = HostFixture.open();
        try {
            int before = LocalServers.reports.size();
            assertEquals(SubmissionStatus.NEW_ISSUE, crash(HostFixture.initialize(project)));
            assertEquals(before + 1, LocalServers.reports.size());
            Map<String, String> report = LocalServers.reports.get(before);
            assertEquals("1.0", report.get("Version"));
            assertEquals("IdeaUltimate", report.get("Platform"));
            assertEquals("1", report.get("EventsCount"));
            assertEquals("Test Crash com.obterio.armory.preview.BuildInfo", report.get("Message[]"));
            assertTrue(report.get("ThrowableText[]").startsWith("java.lang.RuntimeException: Test Crash"));
            assertTrue(report.get("ThrowableText[]").contains("at com.obterio.armory.action.toolbar.VPToolbarActionShowHelp"));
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
            LocalServers.stop();
            assertEquals(SubmissionStatus.FAILED, crash(c));
            assertEquals(before, LocalServers.reports.size());
        } finally {
            LocalServers.start();
            HostFixture.close(project);
        }
    }
}
