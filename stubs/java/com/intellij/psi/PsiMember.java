// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.pom.Navigatable;

public interface PsiMember extends PsiModifierListOwner, Navigatable {
    PsiClass getContainingClass();
}
