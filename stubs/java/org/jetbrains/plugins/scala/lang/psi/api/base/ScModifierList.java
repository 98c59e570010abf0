// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.base;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiModifierList;

import scala.Option;

public interface ScModifierList extends PsiModifierList {
    /** The written access modifier child, if any. */
    default Option<ScAccessModifier> accessModifier() {
        for (PsiElement child : getChildren()) {
            if (child instanceof ScAccessModifier) return Option.apply((ScAccessModifier) child);
        }
        return Option.empty();
    }
}
