// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package org.jetbrains.kotlin.psi;

import com.intellij.psi.PsiNamedElement;

import java.util.List;

import org.jetbrains.kotlin.name.FqName;

public interface KtClassOrObject extends PsiNamedElement {
    /** True when declared directly in the file. */
    boolean isTopLevel();

    /** Null for local classes. */
    FqName getFqName();

    List<KtSuperTypeListEntry> getSuperTypeListEntries();
}
