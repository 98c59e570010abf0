// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.types;

public class ScType {
    private final String text;

    public ScType(String text) {
        this.text = text;
    }

    public String presentableText() {
        return text;
    }
}
