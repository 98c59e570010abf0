// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiNamedElement;

public interface PyParameter extends PsiNamedElement {
    /** Default value, or null. */
    PyExpression getDefaultValue();
}
