// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.base.patterns;

import com.intellij.psi.PsiElement;

import org.jetbrains.plugins.scala.lang.psi.types.ScType;

import scala.Option;

public interface ScPattern extends PsiElement {
    /** The type; the context may be null. */
    Option<ScType> getType(Object context);
}
