// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** What to select: a file, and the element in it (`getSelectorInFile`). */
public interface SelectInContext {
    Project getProject();

    VirtualFile getVirtualFile();

    Object getSelectorInFile();

    FileEditorProvider getFileEditorProvider();
}
