// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

/** A type as written in the source; no resolution. */
public class PsiType {
    private final String myText;

    public PsiType(String text) {
        myText = text;
    }

    public String getCanonicalText() {
        return myText;
    }

    /** The text with package qualifiers dropped: {@code java.util.List<java.lang.String>} gives {@code List<String>}. */
    public String getPresentableText() {
        return myText.replaceAll("\\b[a-z_$][\\w$]*\\.(?=[\\w$])", "");
    }

    @Override
    public String toString() {
        return "PsiType:" + getPresentableText();
    }
}
