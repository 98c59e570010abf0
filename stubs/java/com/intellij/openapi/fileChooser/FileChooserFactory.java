// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;

import java.awt.Component;

public class FileChooserFactory {
    private static final FileChooserFactory instance = new FileChooserFactory();

    public static FileChooserFactory getInstance() {
        return instance;
    }

    public PathChooserDialog createPathChooser(FileChooserDescriptor descriptor, Project project, Component parent) {
        return new PathChooserDialog(descriptor, parent);
    }
}
