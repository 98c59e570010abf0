// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

public class PsiClassType extends PsiType {
    public PsiClassType(String text) {
        super(text);
    }
}
