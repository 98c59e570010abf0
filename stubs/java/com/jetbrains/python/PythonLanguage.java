// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python;

import com.intellij.lang.Language;

public class PythonLanguage extends Language {
    public static final PythonLanguage INSTANCE = new PythonLanguage();

    private PythonLanguage() {
        super("Python");
    }
}
