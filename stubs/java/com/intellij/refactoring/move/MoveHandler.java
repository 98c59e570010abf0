// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.refactoring.move;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.refactoring.RefactoringActionHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** Moves files and directories (the stand-in moves no code elements). */
public class MoveHandler implements RefactoringActionHandler {
    @Override
    public void invoke(Project project, Editor editor, PsiFile file, DataContext dataContext) {
        invoke(project, new PsiElement[] {file}, dataContext);
    }

    /** Moves the elements into the context's target directory (LangDataKeys.TARGET_PSI_ELEMENT), once the user agrees. */
    @Override
    public void invoke(Project project, PsiElement[] elements, DataContext dataContext) {
        PsiElement target = LangDataKeys.TARGET_PSI_ELEMENT.getData(dataContext);
        if (!(target instanceof PsiDirectory) || !canMove(elements, target)) return;
        Path dir = Paths.get(((PsiDirectory) target).getVirtualFile().getPath());
        if (Messages.showOkCancelDialog(project, "Move " + elements.length + " item(s) to " + dir + "?", "Move", Messages.getQuestionIcon()) != Messages.OK) return;
        try {
            for (PsiElement element : elements) {
                Path source = Paths.get(((PsiFileSystemItem) element).getVirtualFile().getPath());
                Files.move(source, dir.resolve(source.getFileName()));
            }
        } catch (IOException e) {
            Messages.showMessageDialog(project, "Cannot move: " + e, "Move", Messages.getErrorIcon());
        }
        VirtualFileManager.getInstance().syncRefresh();
    }

    /** Only files and directories move, and only into a directory that is none of them nor beneath one. */
    public static boolean canMove(PsiElement[] elements, PsiElement target) {
        for (PsiElement element : elements) if (!(element instanceof PsiFileSystemItem)) return false;
        return elements.length > 0 && (target == null || isValidTarget(target, elements));
    }

    public static boolean isValidTarget(PsiElement target, PsiElement[] sources) {
        if (!(target instanceof PsiDirectory)) return false;
        String dir = ((PsiDirectory) target).getVirtualFile().getPath() + "/";
        for (PsiElement source : sources)
            if (source instanceof PsiFileSystemItem && dir.startsWith(((PsiFileSystemItem) source).getVirtualFile().getPath() + "/")) return false;
        return true;
    }

    /** True when the source already lies directly in the target directory. */
    public static boolean isMoveRedundant(PsiElement source, PsiElement target) {
        return source instanceof PsiFileSystemItem && target instanceof PsiDirectory
                && ((PsiDirectory) target).getVirtualFile().getPath().equals(new File(((PsiFileSystemItem) source).getVirtualFile().getPath()).getParent());
    }
}
