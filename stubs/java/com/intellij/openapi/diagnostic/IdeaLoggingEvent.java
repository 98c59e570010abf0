// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.diagnostic;

import java.io.PrintWriter;
import java.io.StringWriter;

public class IdeaLoggingEvent {
    private final String message;
    private final Throwable throwable;

    public IdeaLoggingEvent(String message, Throwable throwable) {
        this.message = message;
        this.throwable = throwable;
    }

    public String getMessage() {
        return message;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** The throwable's stack trace, or null without one. */
    public String getThrowableText() {
        if (throwable == null)
            return null;
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
