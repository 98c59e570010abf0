// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiElement;

public interface KtSuperTypeListEntry extends PsiElement {
}
