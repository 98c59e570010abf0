// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.lang.java;

import com.intellij.lang.Language;

public class JavaLanguage extends Language {
    public static final JavaLanguage INSTANCE = new JavaLanguage();

    private JavaLanguage() {
        super("JAVA");
    }
}
