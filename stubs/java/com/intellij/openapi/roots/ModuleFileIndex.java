// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.vfs.VirtualFile;

public class ModuleFileIndex {
    /** The stand-in's modules have no libraries or SDKs, so no file belongs to an order entry. */
    public OrderEntry getOrderEntryForFile(VirtualFile file) {
        return null;
    }
}
