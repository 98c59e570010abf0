// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public interface Module {
    String getName();

    Project getProject();

    boolean isDisposed();
}
