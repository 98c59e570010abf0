// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.refactoring.actions;

import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.psi.PsiElement;

public abstract class BaseRefactoringAction {
    /** The context's PSI elements: its element array, else its single element, else none. */
    public static PsiElement[] getPsiElementArray(DataContext dataContext) {
        PsiElement[] elements = LangDataKeys.PSI_ELEMENT_ARRAY.getData(dataContext);
        if (elements != null) return elements;
        PsiElement element = CommonDataKeys.PSI_ELEMENT.getData(dataContext);
        return element == null ? PsiElement.EMPTY_ARRAY : new PsiElement[] {element};
    }
}
