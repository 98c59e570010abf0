// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.actions;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;

/** The platform's "$Delete": deletes through the delete provider of the data context. */
public class DeleteAction extends AnAction {
    @Override
    public void update(AnActionEvent e) {
        DeleteProvider provider = e.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER);
        e.getPresentation().setEnabled(provider != null && provider.canDeleteElement(e.getDataContext()));
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        e.getData(PlatformDataKeys.DELETE_ELEMENT_PROVIDER).deleteElement(e.getDataContext());
    }
}
