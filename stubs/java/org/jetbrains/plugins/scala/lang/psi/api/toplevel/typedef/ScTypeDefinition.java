// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.toplevel.typedef;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;

import org.jetbrains.plugins.scala.lang.psi.api.statements.params.ScTypeParam;
import org.jetbrains.plugins.scala.lang.psi.api.toplevel.ScModifierListOwner;

import scala.collection.Seq;

public interface ScTypeDefinition extends PsiClass, ScModifierListOwner {
    default boolean isObject() {
        return this instanceof ScObject;
    }

    Seq<ScTypeParam> typeParameters();

    /** The written supertypes, first the "extends" one, then the "with" ones. */
    PsiClassType[] getExtendsListTypes();
}
