// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

public class PsiInvalidElementAccessException extends RuntimeException {
    public PsiInvalidElementAccessException(PsiElement element) {
        super(String.valueOf(element));
    }
}
