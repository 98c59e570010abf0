// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.refactoring.actions.BaseRefactoringAction;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JComponent;

/**
 * Copy, cut and paste of the files and directories selected in a view (the PSI elements of the action's
 * data context); paste puts them into the selected directory, or the directory of the selected file.
 */
public class CopyPasteDelegator implements CopyPasteSupport, CutProvider, CopyProvider, PasteProvider {
    /** The files last copied or cut in any view, and whether pasting moves them. */
    private static final List<Path> ourFiles = new ArrayList<>();
    /**
     * Cut or copied files are held in these static fields, shared by every instance; the IntelliJ
     * Platform keeps them on the IDE clipboard instead.
     */
    private static boolean ourCut;
    private final Project myProject;

    public CopyPasteDelegator(Project project, JComponent component) {
        myProject = project;
    }

    @Override
    public CutProvider getCutProvider() {
        return this;
    }

    @Override
    public CopyProvider getCopyProvider() {
        return this;
    }

    @Override
    public PasteProvider getPasteProvider() {
        return this;
    }

    @Override
    public void performCut(DataContext dataContext) {
        remember(dataContext, true);
    }

    @Override
    public boolean isCutEnabled(DataContext dataContext) {
        return isCopyEnabled(dataContext);
    }

    @Override
    public void performCopy(DataContext dataContext) {
        remember(dataContext, false);
    }

    @Override
    public boolean isCopyEnabled(DataContext dataContext) {
        PsiElement[] elements = BaseRefactoringAction.getPsiElementArray(dataContext);
        for (PsiElement element : elements) if (!(element instanceof PsiFileSystemItem)) return false;
        return elements.length > 0;
    }

    @Override
    public void performPaste(DataContext dataContext) {
        // Paste copies or moves the files on disk itself and stops at the first error; the
        // platform pastes through its copy and move refactorings instead.
        Path dir = target(dataContext);
        try {
            for (Path file : ourFiles) {
                if (ourCut) {
                    Files.move(file, dir.resolve(file.getFileName()));
                    continue;
                }
                try (Stream<Path> paths = Files.walk(file)) {
                    for (Path path : (Iterable<Path>) paths::iterator) Files.copy(path, dir.resolve(file.getFileName()).resolve(file.relativize(path).toString()));
                }
            }
        } catch (IOException e) {
            Messages.showMessageDialog(myProject, "Cannot paste: " + e, "Paste", Messages.getErrorIcon());
        }
        if (ourCut) ourFiles.clear();
    }

    @Override
    public boolean isPasteEnabled(DataContext dataContext) {
        return !ourFiles.isEmpty() && target(dataContext) != null;
    }

    private static void remember(DataContext dataContext, boolean cut) {
        ourFiles.clear();
        for (PsiElement element : BaseRefactoringAction.getPsiElementArray(dataContext)) ourFiles.add(Paths.get(((PsiFileSystemItem) element).getVirtualFile().getPath()));
        ourCut = cut;
    }

    private static Path target(DataContext dataContext) {
        PsiElement[] elements = BaseRefactoringAction.getPsiElementArray(dataContext);
        PsiElement element = elements.length != 1 ? null : elements[0] instanceof PsiFile ? ((PsiFile) elements[0]).getContainingDirectory() : elements[0];
        return element instanceof PsiDirectory ? Paths.get(((PsiDirectory) element).getVirtualFile().getPath()) : null;
    }
}
