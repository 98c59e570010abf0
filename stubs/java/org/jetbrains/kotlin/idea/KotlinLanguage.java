// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.idea;

import com.intellij.lang.Language;

public class KotlinLanguage extends Language {
    public static final KotlinLanguage INSTANCE = new KotlinLanguage();

    private KotlinLanguage() {
        super("kotlin");
    }
}
