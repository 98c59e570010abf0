// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

public interface PsiPackage extends PsiNamedElement {
    /** "" for the default package. */
    String getQualifiedName();

    /** null for the default package. */
    PsiPackage getParentPackage();
}
