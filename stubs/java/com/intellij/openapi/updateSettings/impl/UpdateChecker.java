// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.updateSettings.impl;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UpdateChecker {
    private static final Set<String> disabledToUpdate = Collections.synchronizedSet(new HashSet<>());

    /** Ids of the plug-ins the update check leaves out (the host checks for no updates). */
    public static Set<String> getDisabledToUpdatePlugins() {
        return disabledToUpdate;
    }
}
