// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PsiFileImpl;

import java.util.Map;
import java.util.WeakHashMap;

/** Links an editor document to the PSI of its file; committing parses the document's text. */
public class PsiDocumentManager {
    private static final Map<Project, PsiDocumentManager> ourManagers = new WeakHashMap<>();

    private final Project myProject;

    private PsiDocumentManager(Project project) {
        myProject = project;
    }

    public static PsiDocumentManager getInstance(Project project) {
        synchronized (ourManagers) {
            return ourManagers.computeIfAbsent(project, PsiDocumentManager::new);
        }
    }

    public PsiFile getPsiFile(Document document) {
        VirtualFile file = FileDocumentManager.getInstance().getFile(document);
        return file == null ? null : PsiManager.getInstance(myProject).findFile(file);
    }

    public Document getDocument(PsiFile file) {
        return file.getVirtualFile() == null ? null : FileDocumentManager.getInstance().getDocument(file.getVirtualFile());
    }

    public void commitDocument(Document document) {
        PsiFile file = getPsiFile(document);
        if (file instanceof PsiFileImpl) ((PsiFileImpl) file).reparse(document.getText());
    }

    /**
     * This stub commits only unsaved documents, while IntelliJ commits every uncommitted document,
     * whether saved or not.
     */
    public void commitAllDocuments() {
        for (Document document : FileDocumentManager.getInstance().getUnsavedDocuments()) {
            commitDocument(document);
        }
    }
}
