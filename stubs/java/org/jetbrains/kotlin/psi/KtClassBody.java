// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiElement;

/** The "{ ... }" part of a class or object; its parent is the KtClassOrObject. */
public interface KtClassBody extends PsiElement {
}
