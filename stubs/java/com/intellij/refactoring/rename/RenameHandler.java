// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.refactoring.rename;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.refactoring.RefactoringActionHandler;

/** Registered in plugin.xml as `renameHandler`; takes over Rename where it is available. */
public interface RenameHandler extends RefactoringActionHandler {
    boolean isAvailableOnDataContext(DataContext dataContext);

    boolean isRenaming(DataContext dataContext);
}
