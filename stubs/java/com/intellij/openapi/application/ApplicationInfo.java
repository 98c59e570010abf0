// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.application;

import com.intellij.openapi.util.BuildNumber;

public class ApplicationInfo {
    private static final ApplicationInfo instance = new ApplicationInfo();

    public static ApplicationInfo getInstance() {
        return instance;
    }

    public String getFullVersion() {
        return "2017.1";
    }

    public BuildNumber getBuild() {
        return new BuildNumber("IU", 171, 0);
    }
}
