// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

public class PsiElementFactory {
    private final Project myProject;

    private PsiElementFactory(Project project) {
        myProject = project;
    }

    public static class SERVICE {
        public static PsiElementFactory getInstance(Project project) {
            return new PsiElementFactory(project);
        }
    }

    /** The members in text become the body of a class named _Dummy_. */
    public PsiClass createClassFromText(String text, PsiElement context) {
        PsiJavaFile file = new PsiJavaFileImpl(PsiManager.getInstance(myProject), "_Dummy_.java", "class _Dummy_ {" + text + "\n}");
        return file.getClasses()[0];
    }
}
