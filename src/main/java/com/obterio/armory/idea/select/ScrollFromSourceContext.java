/*
 * Describes a select-in request that comes from a source file and, optionally, its editor. The
 * element to select is resolved lazily on first request and then cached. resolvePsiElement reads
 * the caret, commits documents and finds the element at that offset, and getSelectedElement then
 * normalizes the result using the same offset. Later calls return the cached values, and the
 * editor provider reopens the same file through the shared file editor manager.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.FileEditorProvider;
import com.intellij.ide.SelectInContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.obterio.armory.preview.TreeNodeUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class ScrollFromSourceContext implements SelectInContext {
    final ScrollFromSource source;
    /**
     * Set on the first call to getSelectedElement, so normalization runs only once per context.
     */
    private boolean selectedResolved;
    private PsiElement selectedElement;
    /**
     * Set on the first call to resolvePsiElement, so the caret is read and documents are committed
     * at most once per context.
     */
    private boolean elementResolved;
    private PsiElement resolvedElement;
    private int caretOffset;
    @NotNull final PsiFile psiFile;
    @Nullable
    private final Editor editor;

    ScrollFromSourceContext(final ScrollFromSource source, @NotNull final PsiFile psiFile, @Nullable final Editor editor) {
        // -1 means no caret was read. It stays -1 when there is no editor and is passed that way
        // to normalizePsiElementFromEditor.
        this.caretOffset = -1;
        this.source = source;
        this.psiFile = psiFile;
        this.editor = editor;
    }

    @Override
    @NotNull
    public Project getProject() {
        return this.source.controller.project;
    }

    @NotNull
    private PsiFile getPsiFile() {
        return this.psiFile;
    }

    @Override
    @NotNull
    public FileEditorProvider getFileEditorProvider() {
        return new ContextFileEditorProvider(this);
    }

    @Override
    @NotNull
    public VirtualFile getVirtualFile() {
        return this.getPsiFile().getVirtualFile();
    }

    @Override
    public Object getSelectorInFile() {
        return this.getSelectedElement();
    }

    @NotNull
    private PsiElement resolvePsiElement() {
        if(this.elementResolved) {
            return this.resolvedElement;
        }

        this.elementResolved=true;
        this.resolvedElement=null;
        // Without an editor there is no caret, so the whole file becomes the selection and
        // caretOffset stays -1.
        if(this.editor==null) {
            this.resolvedElement=this.getPsiFile();
            return this.resolvedElement;
        }

        this.caretOffset=this.editor.getCaretModel().getOffset();
        // Pending document edits are committed first so that the PSI tree matches the text the
        // caret offset refers to.
        PsiDocumentManager.getInstance(this.source.controller.project).commitAllDocuments();
        this.resolvedElement=this.getPsiFile().findElementAt(this.caretOffset);
        // findElementAt gives null when no element lies at the offset, such as at the very end of
        // the text; the file itself is used then.
        if(this.resolvedElement==null) {
            this.resolvedElement=this.getPsiFile();
            return this.resolvedElement;
        }
        return this.resolvedElement;
    }

    @NotNull
    final PsiElement getSelectedElement() {
        if(selectedResolved) {
            return this.selectedElement;
        }

        this.selectedResolved=true;
        this.selectedElement=this.resolvePsiElement();
        // Normalization needs the caret offset that resolvePsiElement read, so that call must come
        // first; the offset is -1 when there was no editor.
        this.selectedElement= TreeNodeUtil.normalizePsiElementFromEditor(this.selectedElement,this.caretOffset);
        return this.selectedElement;
    }
}
