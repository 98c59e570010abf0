// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.statements;

import com.intellij.psi.PsiMethod;

import org.jetbrains.plugins.scala.lang.psi.api.toplevel.ScModifierListOwner;

/** A "def" with a body; an auxiliary constructor is named "this". */
public interface ScFunctionDefinition extends PsiMethod, ScModifierListOwner {
}
