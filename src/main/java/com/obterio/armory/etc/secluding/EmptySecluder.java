/*
 * A secluder whose seclude and reset calls do nothing; it backs Secluder.NONE.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.psi.PsiElement;

final class EmptySecluder implements Secluder {
    @Override
    public void seclude(PsiElement element) {
        // NOP
    }

    @Override
    public void reset() {
        // NOP
    }
}
