// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi.elements;

import com.intellij.psi.PsiElement;
import com.jetbrains.php.lang.psi.resolve.types.PhpType;

public interface Parameter extends PhpNamedElement {
    PhpType getDeclaredType();

    /** Default value, or null. */
    PsiElement getDefaultValue();
}
