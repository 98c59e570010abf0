// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

public interface IdeView {
    void selectElement(PsiElement element);

    PsiDirectory[] getDirectories();

    PsiDirectory getOrChooseDirectory();
}
