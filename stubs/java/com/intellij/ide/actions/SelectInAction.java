// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.actions;

import com.intellij.ide.SelectInContext;
import com.intellij.ide.SelectInManager;
import com.intellij.ide.SelectInTarget;
import com.intellij.ide.FileEditorProvider;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/** The platform's "SelectIn": a popup of the targets that can show the element at the caret of the selected editor. */
public class SelectInAction extends AnAction {
    @Override
    public void update(AnActionEvent e) {
        // Enabled only while a text editor is selected; the platform's SelectIn also works from
        // other views, such as the project tree.
        e.getPresentation().setEnabled(e.getProject() != null && FileEditorManager.getInstance(e.getProject()).getSelectedTextEditor() != null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        Project project = e.getProject();
        Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
        PsiFile file = PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
        if (file == null) return;
        PsiElement element = file.findElementAt(editor.getCaretModel().getOffset());
        SelectInContext context = new SelectInContext() {
            public Project getProject() {
                return project;
            }

            public VirtualFile getVirtualFile() {
                return file.getVirtualFile();
            }

            public Object getSelectorInFile() {
                return element != null ? element : file;
            }

            public FileEditorProvider getFileEditorProvider() {
                return () -> FileEditorManager.getInstance(project).openFile(file.getVirtualFile(), false)[0];
            }
        };
        JPopupMenu popup = new JPopupMenu("Select In");
        for (SelectInTarget target : SelectInManager.getInstance(project).getTargets())
            if (target.canSelect(context)) popup.add(new JMenuItem(target.toString())).addActionListener(ev -> target.selectIn(context, true));
        // The popup opens at the top-left corner of the editor.
        popup.show(editor.getContentComponent(), 0, 0);
    }
}
