// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ScrollType;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;

import java.awt.Component;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/** The project's editor area: a tab per open file, each a (read-only) text editor of the file's document. */
public class FileEditorManager {
    public static final Key<Boolean> USE_CURRENT_WINDOW = Key.create("OpenFile.searchForOpen");
    private final Project project;
    /**
     * The editor area is one tabbed pane holding one editor per file, unlike IntelliJ, which can
     * split it into several windows with their own editors for the same file.
     */
    private final JTabbedPane tabs = new JTabbedPane();
    private final Map<VirtualFile, EditorEx> editors = new LinkedHashMap<>();

    public FileEditorManager(Project project) {
        this.project = project;
        Disposer.register(project, () -> editors.values().forEach(EditorEx::release));
    }

    public static FileEditorManager getInstance(Project project) {
        return project.getService(FileEditorManager.class);
    }

    /** The editor area (for the frame). */
    public JComponent getComponent() {
        return tabs;
    }

    /** Opens (or selects) the file's tab. */
    public FileEditor[] openFile(VirtualFile file, boolean focusEditor) {
        EditorEx editor = editors.get(file);
        if (editor == null) {
            editor = new EditorEx(FileDocumentManager.getInstance().getDocument(file), project);
            editors.put(file, editor);
            tabs.addTab(file.getName(), editor.getComponent());
        }
        tabs.setSelectedComponent(editor.getComponent());
        if (focusEditor)
            editor.getContentComponent().requestFocusInWindow();
        return new FileEditor[]{editor};
    }

    /**
     * This stub ignores searchForOpen, unlike IntelliJ, which with true first looks for an editor
     * of the file already open in any window.
     */
    public FileEditor[] openFile(VirtualFile file, boolean focusEditor, boolean searchForOpen) {
        return openFile(file, focusEditor);
    }

    /** Opens the descriptor's file and puts the caret at its offset, scrolled into view. */
    public Editor openTextEditor(OpenFileDescriptor descriptor, boolean focusEditor) {
        Editor editor = ((TextEditor) openFile(descriptor.getFile(), focusEditor)[0]).getEditor();
        if (descriptor.getOffset() >= 0) {
            editor.getCaretModel().moveToOffset(descriptor.getOffset());
            editor.getScrollingModel().scrollToCaret(ScrollType.CENTER);
        }
        return editor;
    }

    public Editor getSelectedTextEditor() {
        Component selected = tabs.getSelectedComponent();
        for (EditorEx editor : editors.values())
            if (editor.getComponent() == selected)
                return editor;
        return null;
    }

    public VirtualFile[] getSelectedFiles() {
        Component selected = tabs.getSelectedComponent();
        for (Map.Entry<VirtualFile, EditorEx> e : editors.entrySet())
            if (e.getValue().getComponent() == selected)
                return new VirtualFile[]{e.getKey()};
        return new VirtualFile[0];
    }

    public FileEditor[] getAllEditors() {
        return editors.values().toArray(new FileEditor[0]);
    }
}
