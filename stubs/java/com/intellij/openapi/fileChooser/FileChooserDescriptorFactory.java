// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptorFactory {
    public static FileChooserDescriptor createSingleFolderDescriptor() {
        return new FileChooserDescriptor(false, true, false);
    }
}
