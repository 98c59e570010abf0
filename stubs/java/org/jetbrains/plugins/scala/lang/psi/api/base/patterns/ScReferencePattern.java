// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.base.patterns;

import com.intellij.psi.PsiNamedElement;

/** A pattern that binds a name, like x in "val x = 1". */
public interface ScReferencePattern extends ScPattern, PsiNamedElement {
}
