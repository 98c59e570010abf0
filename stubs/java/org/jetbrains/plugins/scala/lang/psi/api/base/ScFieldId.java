// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.base;

import com.intellij.psi.PsiNamedElement;

import org.jetbrains.plugins.scala.lang.psi.types.ScType;

import scala.Option;

/** A name declared by a "val x: T" or "var x: T" declaration without a body. */
public interface ScFieldId extends PsiNamedElement {
    /** The type; the context may be null. */
    Option<ScType> getType(Object context);
}
