// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.plugins.scala.lang.psi.api.toplevel;

import com.intellij.psi.PsiModifierListOwner;

import org.jetbrains.plugins.scala.lang.psi.api.base.ScAccessModifier;
import org.jetbrains.plugins.scala.lang.psi.api.base.ScModifierList;

/** Scala members are public unless an access modifier is written. */
public interface ScModifierListOwner extends PsiModifierListOwner {
    @Override
    ScModifierList getModifierList();

    default boolean isPrivate() {
        ScModifierList list = getModifierList();
        return list != null && list.accessModifier().isDefined() && list.accessModifier().get().isPrivate();
    }

    default boolean isProtected() {
        ScModifierList list = getModifierList();
        return list != null && list.accessModifier().isDefined() && list.accessModifier().get().isProtected();
    }

    default boolean isPublic() {
        return !isPrivate() && !isProtected();
    }
}
