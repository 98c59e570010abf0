// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiNamedElement;

public interface KtParameter extends PsiNamedElement {
    KtTypeReference getTypeReference();

    /** Default value, or null. */
    KtExpression getDefaultValue();
}
