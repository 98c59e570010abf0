// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public interface PyExpression extends PsiElement {
    /** The referenced name for a reference expression, else null. */
    String getName();
}
