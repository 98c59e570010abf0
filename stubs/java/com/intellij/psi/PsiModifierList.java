// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

public interface PsiModifierList extends PsiElement {
    boolean hasModifierProperty(String name);

    boolean hasExplicitModifier(String name);
}
