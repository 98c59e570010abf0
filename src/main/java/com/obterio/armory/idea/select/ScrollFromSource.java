package com.obterio.armory.idea.select;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.obterio.armory.preview.ArmoryProjectController;

/**
 * Selects in the trees the element at the caret of the selected editor, through the trees' "Select
 * In" target.
 */
public class ScrollFromSource {
    final ArmoryProjectController controller;
    final FileEditorManager fileEditorManager;
    final ScrollSelectInTarget target;

    ScrollFromSource(TreePanelHolder holder) {
        this.controller = holder.controller;
        this.fileEditorManager = FileEditorManager.getInstance(holder.project);
        this.target = new ScrollSelectInTarget(holder);
    }

    /**
     * Does nothing when no text editor is selected or its document has no PSI file.
     */
    public void sync() {
        Editor editor = this.fileEditorManager.getSelectedTextEditor();
        if (editor == null) return;
        PsiFile psiFile = PsiDocumentManager.getInstance(this.controller.project).getPsiFile(editor.getDocument());
        if (psiFile == null) return;
        this.target.selectIn(new ScrollFromSourceContext(this, psiFile, editor), false);
    }
}
