// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.base;

import com.intellij.psi.PsiElement;

/** The written access modifier, for example "private", "protected" or "private[this]". */
public interface ScAccessModifier extends PsiElement {
    default boolean isPrivate() {
        return getText().startsWith("private");
    }

    default boolean isProtected() {
        return getText().startsWith("protected");
    }
}
