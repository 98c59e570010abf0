// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.statements;

import com.intellij.psi.PsiNamedElement;

public interface ScTypeAlias extends PsiNamedElement {
}
