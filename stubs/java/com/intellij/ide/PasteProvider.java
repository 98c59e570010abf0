// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface PasteProvider {
    void performPaste(DataContext dataContext);

    boolean isPasteEnabled(DataContext dataContext);
}
