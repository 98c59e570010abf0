// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.highlighter;

import com.intellij.openapi.fileTypes.FileType;

import javax.swing.Icon;

public class JavaClassFileType implements FileType {
    public static final JavaClassFileType INSTANCE = new JavaClassFileType();

    private JavaClassFileType() {
    }

    @Override
    public String getName() {
        return "CLASS";
    }

    @Override
    public String getDescription() {
        return "Java class";
    }

    @Override
    public String getDefaultExtension() {
        return "class";
    }

    @Override
    public Icon getIcon() {
        return null;
    }

    @Override
    public boolean isBinary() {
        return true;
    }
}
