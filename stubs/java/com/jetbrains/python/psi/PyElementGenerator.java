// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.jetbrains.python.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.psi.impl.PyFileImpl;

public class PyElementGenerator {
    private final Project myProject;

    private PyElementGenerator(Project project) {
        myProject = project;
    }

    public static PyElementGenerator getInstance(Project project) {
        return new PyElementGenerator(project);
    }

    /** The first element of the class in a Python file made from the text. */
    public <T extends PsiElement> T createFromText(LanguageLevel level, Class<T> aClass, String text) {
        PyFileImpl file = new PyFileImpl(PsiManager.getInstance(myProject), "dummy.py", text);
        return PsiTreeUtil.findChildrenOfType(file, aClass).iterator().next();
    }
}
