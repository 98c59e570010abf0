// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.refactoring.actions.BaseRefactoringAction;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class DeleteHandler {
    /** Deletes the files and directories of the data context, once the user agrees. */
    public static class DefaultDeleteProvider implements DeleteProvider {
        @Override
        public boolean canDeleteElement(DataContext dataContext) {
            PsiElement[] elements = BaseRefactoringAction.getPsiElementArray(dataContext);
            // IntelliJ's provider also deletes PSI elements that are not files; this one refuses
            // them.
            for (PsiElement element : elements) if (!(element instanceof PsiFileSystemItem)) return false;
            return elements.length > 0;
        }

        @Override
        public void deleteElement(DataContext dataContext) {
            if (!canDeleteElement(dataContext)) return;
            PsiElement[] elements = BaseRefactoringAction.getPsiElementArray(dataContext);
            if (Messages.showOkCancelDialog(elements[0].getProject(), "Delete " + elements.length + " item(s)?", "Delete", Messages.getQuestionIcon()) != Messages.OK) return;
            try {
                for (PsiElement element : elements) {
                    List<Path> paths;
                    try (Stream<Path> walk = Files.walk(Paths.get(((PsiFileSystemItem) element).getVirtualFile().getPath()))) {
                        // Deletes straight from disk, deepest path first, with no undoable
                        // command, unlike IntelliJ, which deletes through the PSI.
                        paths = walk.sorted(Comparator.reverseOrder()).collect(Collectors.toList());
                    }
                    for (Path path : paths) Files.delete(path);
                }
            } catch (IOException e) {
                Messages.showMessageDialog(elements[0].getProject(), "Cannot delete: " + e, "Delete", Messages.getErrorIcon());
            }
        }
    }
}
