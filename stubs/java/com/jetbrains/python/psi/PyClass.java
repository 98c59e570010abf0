// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;

public interface PyClass extends PsiNamedElement {
    /** The base class expressions written in parentheses after the name. */
    PyExpression[] getSuperClassExpressions();
}
