// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiNamedElement;

public interface KtProperty extends PsiNamedElement {
    boolean isVar();

    /** The declared type, or null. */
    KtTypeReference getTypeReference();

    /** The "by" delegate or the initializer, or null. */
    KtExpression getDelegateExpressionOrInitializer();
}
