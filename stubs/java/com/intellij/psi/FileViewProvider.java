// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

/** Each file has one language here, so the view provider only holds that file. */
public class FileViewProvider {
    private final PsiFile myFile;

    public FileViewProvider(PsiFile file) {
        myFile = file;
    }

    public Language getBaseLanguage() {
        return myFile.getLanguage();
    }

    public PsiFile getPsi(Language language) {
        return language == myFile.getLanguage() ? myFile : null;
    }

    public VirtualFile getVirtualFile() {
        return myFile.getVirtualFile();
    }
}
