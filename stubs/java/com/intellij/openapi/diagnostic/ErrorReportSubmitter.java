// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.diagnostic;

import com.intellij.host.PluginXml;
import com.intellij.util.Consumer;

import java.awt.Component;

import org.jdom.Element;

/** Sends error reports; the plug-in registers one as its {@code <errorHandler>} extension. */
public abstract class ErrorReportSubmitter {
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
}
