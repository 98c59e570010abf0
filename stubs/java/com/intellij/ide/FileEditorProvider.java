// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.fileEditor.FileEditor;

public interface FileEditorProvider {
    FileEditor openFileEditor();
}
