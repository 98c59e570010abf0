// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.progress;

public class ProgressIndicator {
    private volatile boolean indeterminate;

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }
}
