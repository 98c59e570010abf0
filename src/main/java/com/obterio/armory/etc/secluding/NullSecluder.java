/*
 * Secluder chosen for the "none" setting; seclude and reset do nothing, and the manager reference
 * is only stored.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.psi.PsiElement;

class NullSecluder implements Secluder {
    final SecludeManager manager;

    NullSecluder(SecludeManager manager) {
        this.manager = manager;
    }

    @Override
    public void seclude(PsiElement element) {
        // Do nothing
    }

    @Override
    public void reset() {
        // Do nothing
    }
}
