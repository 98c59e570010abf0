// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.diagnostic;

import com.intellij.host.PluginXml;
import com.intellij.util.Consumer;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.jdom.Element;

/** Sends error reports; the plug-in registers one as its {@code <errorHandler>} extension. */
public abstract class ErrorReportSubmitter {
    /** What the host was told about the last report it handed to the plug-in, or null. */
    public static volatile SubmittedReportInfo lastReport;

    public abstract String getReportActionText();

    /** Returns whether the report is being sent; the consumer gets the outcome. */
    public abstract boolean submit(IdeaLoggingEvent[] events, String additionalInfo, Component parentComponent, Consumer<SubmittedReportInfo> consumer);

    /**
     * The host's handler of uncaught exceptions (on the event thread and elsewhere): prints them, and
     * shows those thrown from the plug-in's code in the host's error dialog.
     */
    public static void uncaught(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        for (StackTraceElement frame : throwable.getStackTrace())
            if (frame.getClassName().startsWith("com.obterio.") || frame.getClassName().startsWith("com.priledor.")) {
                SwingUtilities.invokeLater(() -> showError(throwable));
                return;
            }
    }

    /**
     * The host's error dialog: the error with a button carrying the plug-in's report action text; a press
     * sends the report through the plug-in's error handler, and the user is told the outcome.
     */
    static void showError(Throwable throwable) {
        for (Element e : PluginXml.extensions("errorHandler")) {
            ErrorReportSubmitter submitter = (ErrorReportSubmitter) PluginXml.create(e.getAttributeValue("implementation"));
            String report = submitter.getReportActionText();
            Window parent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (JOptionPane.showOptionDialog(parent, "The plug-in failed: " + throwable, "Plug-in Error", JOptionPane.DEFAULT_OPTION,
                    JOptionPane.ERROR_MESSAGE, null, new String[]{report, "Close"}, report) != 0)
                return;
            submitter.submit(new IdeaLoggingEvent[]{new IdeaLoggingEvent(throwable.getMessage(), throwable)}, null, parent, info -> {
                lastReport = info;
                String outcome = info.getStatus() == SubmittedReportInfo.SubmissionStatus.FAILED ? "The report could not be sent."
                        : info.getStatus() == SubmittedReportInfo.SubmissionStatus.DUPLICATE ? "The report was sent; the error is already known."
                        : "The report was sent as a new issue.";
                SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent, outcome, "Error Report", JOptionPane.INFORMATION_MESSAGE));
            });
            return;
        }
    }
}
