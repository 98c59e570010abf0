// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.application;

public class ApplicationManager {
    private static Application application;

    /** The application, created with its plugin.xml components on first use. */
    public static Application getApplication() {
        boolean created = false;
        synchronized (ApplicationManager.class) {
            if (application == null) {
                application = new Application();
                created = true;
            }
        }
        if (created)
            application.createComponents();
        return application;
    }
}
