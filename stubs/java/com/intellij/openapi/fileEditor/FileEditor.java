// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.fileEditor;

import javax.swing.JComponent;

public interface FileEditor {
    JComponent getComponent();
}
