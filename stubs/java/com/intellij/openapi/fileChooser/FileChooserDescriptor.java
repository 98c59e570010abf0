// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
    private final boolean chooseFiles;
    private final boolean chooseFolders;
    private final boolean chooseMultiple;

    public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseMultiple) {
        this.chooseFiles = chooseFiles;
        this.chooseFolders = chooseFolders;
        this.chooseMultiple = chooseMultiple;
    }

    public boolean isChooseFiles() {
        return chooseFiles;
    }

    public boolean isChooseFolders() {
        return chooseFolders;
    }

    public boolean isChooseMultiple() {
        return chooseMultiple;
    }
}
