// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView;

import com.intellij.psi.PsiElement;

public interface SelectableTreeStructureProvider extends TreeStructureProvider {
    PsiElement getTopLevelElement(PsiElement element);
}
