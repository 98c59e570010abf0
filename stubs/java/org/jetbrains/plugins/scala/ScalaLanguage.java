// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala;

import com.intellij.lang.Language;

public class ScalaLanguage extends Language {
    public static final ScalaLanguage INSTANCE = new ScalaLanguage();

    private ScalaLanguage() {
        super("Scala");
    }
}
