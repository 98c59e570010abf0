// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;

public interface PyParameterList extends PsiElement {
    PyParameter[] getParameters();
}
