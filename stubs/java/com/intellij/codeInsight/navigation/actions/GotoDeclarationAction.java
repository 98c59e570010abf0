// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.codeInsight.navigation.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.command.CommandProcessor;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ScrollType;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNameIdentifierOwner;

/**
 * The platform's "GotoDeclaration": as the command "Declaration", moves the caret of the selected editor to the
 * first declaration in its file (class, method, field, parameter) named like the word at the caret.
 */
public class GotoDeclarationAction extends AnAction {
    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setEnabled(e.getProject() != null && FileEditorManager.getInstance(e.getProject()).getSelectedTextEditor() != null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        Editor editor = FileEditorManager.getInstance(e.getProject()).getSelectedTextEditor();
        PsiFile file = PsiDocumentManager.getInstance(e.getProject()).getPsiFile(editor.getDocument());
        String text = editor.getDocument().getText();
        int start = editor.getCaretModel().getOffset();
        int end = start;
        while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1))) start--;
        while (end < text.length() && Character.isJavaIdentifierPart(text.charAt(end))) end++;
        PsiElement target = file == null || start == end ? null : find(file, text.substring(start, end));
        if (target == null) return;
        CommandProcessor.getInstance().executeCommand(e.getProject(), () -> {
            editor.getCaretModel().moveToOffset(target.getTextOffset());
            editor.getScrollingModel().scrollToCaret(ScrollType.MAKE_VISIBLE);
        }, "Declaration", null);
    }

    private static PsiElement find(PsiElement parent, String name) {
        for (PsiElement child : parent.getChildren()) {
            if (child instanceof PsiNameIdentifierOwner && name.equals(((PsiNameIdentifierOwner) child).getName())) return child;
            PsiElement found = find(child, name);
            if (found != null) return found;
        }
        return null;
    }
}
