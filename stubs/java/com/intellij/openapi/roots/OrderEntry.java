// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;

public interface OrderEntry {
    String getPresentableName();

    Module getOwnerModule();
}
