// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;

public interface PyFunction extends PsiNamedElement {
    /** The class this function is a method of, or null for a top-level or nested function. */
    PyClass getContainingClass();

    PyParameterList getParameterList();
}
