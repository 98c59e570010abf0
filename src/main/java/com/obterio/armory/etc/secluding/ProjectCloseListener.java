/*
 * Before a project closes, undoes seclusion in each text editor open in it, then returns the
 * default close decision.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManagerAdapter;

class ProjectCloseListener extends ProjectManagerAdapter {
    final SecludeManager manager;

    ProjectCloseListener(SecludeManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean canCloseProject(Project project) {

        // reset seclusion of all opened editor in current project
        FileEditor[] fileEditors = FileEditorManager.getInstance(project).getAllEditors();

        for (FileEditor fileEditor : fileEditors) {
            if (fileEditor instanceof TextEditor) {
                Editor editor = ((TextEditor) fileEditor).getEditor();
                // getSecluder creates and caches a secluder for an editor that has none yet, which
                // may bind Escape just before closing. It throws on an unknown seclude id.
                Secluder secluder = manager.getSecluder(editor);
                secluder.reset();
            }
        }

        return super.canCloseProject(project);
    }
}
