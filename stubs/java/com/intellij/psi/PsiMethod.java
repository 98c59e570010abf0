// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

public interface PsiMethod extends PsiMember, PsiNameIdentifierOwner {
    boolean isConstructor();

    PsiType getReturnType();

    PsiParameterList getParameterList();

    PsiCodeBlock getBody();
}
