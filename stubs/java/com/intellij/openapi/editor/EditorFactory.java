// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;

public class EditorFactory {
    private static final EditorFactory instance = new EditorFactory();

    public static EditorFactory getInstance() {
        return instance;
    }

    public Document createDocument(CharSequence text) {
        return new Document(text);
    }

    /**
     * The file type and isViewer are ignored; the editor is always read-only, unlike IntelliJ.
     */
    public Editor createEditor(Document document, Project project, FileType fileType, boolean isViewer) {
        return new EditorEx(document, project);
    }

    public void releaseEditor(Editor editor) {
        ((EditorEx) editor).release();
    }
}
