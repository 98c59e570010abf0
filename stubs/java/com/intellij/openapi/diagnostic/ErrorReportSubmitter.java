// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.diagnostic;

import com.intellij.host.PluginXml;
import com.intellij.util.Consumer;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

import org.jdom.Element;

/** Sends error reports; the plug-in registers one as its {@code <errorHandler>} extension. */
public abstract class ErrorReportSubmitter {
    /** What the host was told about the last report it handed to the plug-in, or null. */
    public static volatile SubmittedReportInfo lastReport;

    public abstract String getReportActionText();

    /** Returns whether the report is being sent; the consumer gets the outcome. */
    public abstract boolean submit(IdeaLoggingEvent[] events, String additionalInfo, Component parentComponent, Consumer<SubmittedReportInfo> consumer);

    /**
     * The host's part: hands {@code throwable} to the plug-in's registered error handler, as
     * the IDE does when the user reports an error; false when the plug-in registers none.
     */
    public static boolean submitToRegistered(Throwable throwable, String additionalInfo, Component parentComponent, Consumer<SubmittedReportInfo> consumer) {
        for (Element e : PluginXml.extensions("errorHandler")) {
            ErrorReportSubmitter submitter = (ErrorReportSubmitter) PluginXml.create(e.getAttributeValue("implementation"));
            return submitter.submit(new IdeaLoggingEvent[]{new IdeaLoggingEvent(throwable.getMessage(), throwable)},
                    additionalInfo, parentComponent, consumer);
        }
        return false;
    }

    /**
     * The host's handler of uncaught exceptions (on the event thread and elsewhere): prints them, and
     * reports those thrown from the plug-in's code through its error handler, as the IDE's error
     * dialog does when the user presses its report button.
     */
    public static void uncaught(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        for (StackTraceElement frame : throwable.getStackTrace())
            if (frame.getClassName().startsWith("com.obterio.") || frame.getClassName().startsWith("com.priledor.")) {
                submitToRegistered(throwable, null, KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), info -> {
                    lastReport = info;
                    System.err.println("error report: " + info.getStatus());
                });
                return;
            }
    }
}
