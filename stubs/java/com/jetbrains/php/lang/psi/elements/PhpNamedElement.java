// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiNamedElement;

public interface PhpNamedElement extends PhpPsiElement, PsiNamedElement {
}
