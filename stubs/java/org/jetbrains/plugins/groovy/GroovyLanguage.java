// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.groovy;

import com.intellij.lang.Language;

public class GroovyLanguage extends Language {
    public static final GroovyLanguage INSTANCE = new GroovyLanguage();

    private GroovyLanguage() {
        super("Groovy");
    }
}
