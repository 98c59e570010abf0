// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.refactoring.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.refactoring.rename.RenameHandler;

/** The platform's "RenameElement": hands the data context to the first registered renameHandler that takes it. */
public class RenameElementAction extends AnAction {
    private static final ExtensionPointName<RenameHandler> EP_NAME = new ExtensionPointName<>("com.intellij.renameHandler", RenameHandler.class);

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setEnabled(handler(e.getDataContext()) != null);
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        RenameHandler handler = handler(e.getDataContext());
        if (handler != null)
            handler.invoke(e.getProject(), BaseRefactoringAction.getPsiElementArray(e.getDataContext()), e.getDataContext());
    }

    private static RenameHandler handler(DataContext dataContext) {
        for (RenameHandler handler : Extensions.getExtensions(EP_NAME, null))
            if (handler.isRenaming(dataContext))
                return handler;
        return null;
    }
}
