// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.refactoring;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public interface RefactoringActionHandler {
    /** Invoked from an editor, on the element at the caret. */
    void invoke(Project project, Editor editor, PsiFile file, DataContext dataContext);

    /** Invoked on elements chosen elsewhere (a tree, a drop). */
    void invoke(Project project, PsiElement[] elements, DataContext dataContext);
}
