// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

/** The IDE's general options (kept for the session). */
public class GeneralSettings {
    public static final int OPEN_PROJECT_ASK = -1;
    public static final int OPEN_PROJECT_NEW_WINDOW = 0;
    public static final int OPEN_PROJECT_SAME_WINDOW = 1;
    private static final GeneralSettings INSTANCE = new GeneralSettings();
    private int myConfirmOpenNewProject = OPEN_PROJECT_ASK;

    public static GeneralSettings getInstance() {
        return INSTANCE;
    }

    /** Where another project opens: OPEN_PROJECT_ASK, OPEN_PROJECT_NEW_WINDOW or OPEN_PROJECT_SAME_WINDOW. */
    public int getConfirmOpenNewProject() {
        return myConfirmOpenNewProject;
    }

    public void setConfirmOpenNewProject(int confirmOpenNewProject) {
        myConfirmOpenNewProject = confirmOpenNewProject;
    }
}
