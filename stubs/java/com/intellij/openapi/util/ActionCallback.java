// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

/** Result of an asynchronous request: runs the queued runnables once it is done. */
public class ActionCallback {
    private final List<Runnable> myProcessed = new ArrayList<>();
    private boolean myDone;

    public ActionCallback doWhenProcessed(Runnable runnable) {
        synchronized (this) {
            if (!myDone) {
                myProcessed.add(runnable);
                return this;
            }
        }
        runnable.run();
        return this;
    }

    public void setDone() {
        List<Runnable> todo;
        synchronized (this) {
            myDone = true;
            todo = new ArrayList<>(myProcessed);
            myProcessed.clear();
        }
        for (Runnable runnable : todo) runnable.run();
    }
}
