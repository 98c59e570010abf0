// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.TextRange;

/**
 * This stub declares only part of IntelliJ's PsiElement; accept(PsiElementVisitor), for one, is
 * absent.
 */
public interface PsiElement extends Iconable {
    PsiElement[] EMPTY_ARRAY = new PsiElement[0];

    Project getProject();

    Language getLanguage();

    PsiManager getManager();

    PsiElement[] getChildren();

    PsiElement getParent();

    PsiElement getFirstChild();

    PsiElement getLastChild();

    PsiElement getNextSibling();

    PsiElement getPrevSibling();

    PsiFile getContainingFile();

    TextRange getTextRange();

    int getTextOffset();

    int getTextLength();

    String getText();

    PsiElement findElementAt(int offset);

    PsiElement getNavigationElement();

    PsiElement getOriginalElement();

    boolean isValid();
}
