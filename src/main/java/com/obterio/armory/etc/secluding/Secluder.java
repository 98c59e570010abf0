/*
 * Contract for secluding one PSI element in an editor and undoing it.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.psi.PsiElement;

public interface Secluder {
    Secluder NONE = new EmptySecluder();

    void seclude(PsiElement element);

    void reset();
}
