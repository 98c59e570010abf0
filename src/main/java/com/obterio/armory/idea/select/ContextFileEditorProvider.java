/*
 * Gives the select-in machinery an editor for the context's file by opening that file through the
 * shared file editor manager.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.FileEditorProvider;
import com.intellij.openapi.fileEditor.FileEditor;

class ContextFileEditorProvider implements FileEditorProvider {
  final ScrollFromSourceContext context;

  ContextFileEditorProvider(
      final ScrollFromSourceContext context
      ) {
    this.context=context;
  }

  public FileEditor openFileEditor() {
    // Opens the file without focusing it (false) and takes the first editor of the returned array,
    // so the file must open in at least one editor.
    return this.context.source.fileEditorManager.openFile(
        this.context.psiFile.getContainingFile().getVirtualFile(),
        false)[0];
  }
}
