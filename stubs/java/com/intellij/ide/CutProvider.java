// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;

public interface CutProvider {
    void performCut(DataContext dataContext);

    boolean isCutEnabled(DataContext dataContext);
}
