// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileTypes;

import javax.swing.Icon;

public class UnknownFileType implements FileType {
    public static final UnknownFileType INSTANCE = new UnknownFileType();

    private UnknownFileType() {
    }

    @Override
    public String getName() {
        return "UNKNOWN";
    }

    @Override
    public String getDescription() {
        return "Unknown";
    }

    @Override
    public String getDefaultExtension() {
        return "";
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public boolean isBinary() {
        return false;
    }
}
