// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.php.lang.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiTreeUtil;

public class PhpPsiElementFactory {
    /** The first element of the class in a PHP file made from the text (the text has no "<?php"). */
    public static <T extends PsiElement> T createPhpPsiFromText(Project project, Class<T> aClass, String text) {
        PhpFileImpl file = new PhpFileImpl(PsiManager.getInstance(project), "dummy.php", text);
        return PsiTreeUtil.findChildrenOfType(file, aClass).iterator().next();
    }
}
