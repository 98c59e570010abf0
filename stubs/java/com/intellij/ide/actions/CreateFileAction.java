// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.actions;

import com.intellij.ide.IdeView;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.ui.InputValidatorEx;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;

import java.io.File;
import java.io.IOException;

/**
 * The platform's "NewFile": asks a name, creates the empty file in the directory of the context's IdeView, and
 * lets the view select it.
 */
public class CreateFileAction extends AnAction {
    /** An empty name is refused with a message. */
    private static final InputValidatorEx NAME = new InputValidatorEx() {
        @Override
        public boolean checkInput(String name) {
            return !name.trim().isEmpty();
        }

        @Override
        public boolean canClose(String name) {
            return checkInput(name);
        }

        @Override
        public String getErrorText(String name) {
            return checkInput(name) ? null : "The file name must not be empty.";
        }
    };

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setEnabled(e.getData(LangDataKeys.IDE_VIEW) != null && e.getProject() != null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        IdeView view = e.getData(LangDataKeys.IDE_VIEW);
        PsiDirectory directory = view.getOrChooseDirectory();
        String name = directory == null ? null : Messages.showInputDialog(e.getProject(), "Enter a new file name:", "New File", null, "", NAME);
        if (name == null) return;
        File file = new File(directory.getVirtualFile().getPath(), name);
        try {
            if (!file.createNewFile()) throw new IOException(file + " already exists");
        } catch (IOException ex) {
            Messages.showErrorDialog(e.getProject(), "Cannot create the file: " + ex.getMessage(), "New File");
            return;
        }
        VirtualFileManager.getInstance().syncRefresh();
        view.selectElement(PsiManager.getInstance(e.getProject()).findFile(LocalFileSystem.getInstance().findFileByIoFile(file)));
    }
}
