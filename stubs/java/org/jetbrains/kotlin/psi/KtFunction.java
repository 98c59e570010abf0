// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiNamedElement;

public interface KtFunction extends KtExpression, PsiNamedElement {
    /** Null when there is no parameter list. */
    KtParameterList getValueParameterList();

    /** The declared return type, or null. */
    KtTypeReference getTypeReference();
}
