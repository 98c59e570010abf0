// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

/** A text file type whose files are written in one language. */
public abstract class LanguageFileType implements FileType {
    private final Language myLanguage;

    protected LanguageFileType(Language language) {
        myLanguage = language;
    }

    public final Language getLanguage() {
        return myLanguage;
    }

    @Override
    public boolean isBinary() {
        return false;
    }
}
