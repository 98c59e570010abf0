// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.impl.PsiFileImpl;
import com.intellij.psi.impl.source.PsiJavaFileImpl;

/** Makes files that live only in memory (no VirtualFile). */
public class PsiFileFactory {
    private final Project myProject;

    private PsiFileFactory(Project project) {
        myProject = project;
    }

    public static PsiFileFactory getInstance(Project project) {
        return new PsiFileFactory(project);
    }

    public PsiFile createFileFromText(Language language, CharSequence text) {
        return createFileFromText("_Dummy_", language, text);
    }

    public PsiFile createFileFromText(String name, Language language, CharSequence text) {
        PsiManager manager = PsiManager.getInstance(myProject);
        return language == JavaLanguage.INSTANCE ? new PsiJavaFileImpl(manager, name + ".java", text.toString())
            : new PsiFileImpl(manager, name, FileTypeManager.getInstance().findFileTypeByLanguage(language), text.toString());
    }
}
