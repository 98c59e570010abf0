// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.statements.params;

import com.intellij.psi.PsiElement;

public interface ScTypeParam extends PsiElement {
}
