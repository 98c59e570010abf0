// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.groovy.lang.psi.api.statements.typedef.members;

import com.intellij.psi.PsiMethod;

public interface GrMethod extends PsiMethod {
}
