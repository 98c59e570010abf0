// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.roots.libraries.Library;

public interface LibraryOrderEntry extends LibraryOrSdkOrderEntry {
    Library getLibrary();
}
