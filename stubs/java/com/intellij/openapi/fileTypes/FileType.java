// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public interface FileType {
    String getName();

    String getDescription();

    String getDefaultExtension();

    Icon getIcon();

    boolean isBinary();
}
