// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.actions;

import com.intellij.ide.CopyProvider;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;

/** The platform's "$Copy": copies through the CopyProvider of the data context. */
public class CopyAction extends AnAction {
    @Override
    public void update(AnActionEvent e) {
        CopyProvider provider = (CopyProvider) e.getData(PlatformDataKeys.COPY_PROVIDER);
        e.getPresentation().setEnabled(provider != null && provider.isCopyEnabled(e.getDataContext()));
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        ((CopyProvider) e.getData(PlatformDataKeys.COPY_PROVIDER)).performCopy(e.getDataContext());
    }
}
