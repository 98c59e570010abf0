// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.statements;

import com.intellij.psi.PsiElement;

/** "var a, b = ..."; the patterns are the children of pList(). */
public interface ScVariableDefinition extends ScVariable {
    PsiElement pList();
}
