// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang;

import com.intellij.lang.Language;

public class PhpLanguage extends Language {
    public static final PhpLanguage INSTANCE = new PhpLanguage();

    private PhpLanguage() {
        super("PHP");
    }
}
