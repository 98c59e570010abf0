// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.progress;

public class ProgressIndicator {
    private volatile boolean indeterminate;
    private volatile String text;
    private volatile boolean canceled;

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
