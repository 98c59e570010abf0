// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.actions;

import com.intellij.ide.PasteProvider;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.vfs.VirtualFileManager;

/** The platform's "$Paste": pastes through the PasteProvider of the data context, then refreshes the views. */
public class PasteAction extends AnAction {
    @Override
    public void update(AnActionEvent e) {
        PasteProvider provider = (PasteProvider) e.getData(PlatformDataKeys.PASTE_PROVIDER);
        e.getPresentation().setEnabled(provider != null && provider.isPasteEnabled(e.getDataContext()));
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        ((PasteProvider) e.getData(PlatformDataKeys.PASTE_PROVIDER)).performPaste(e.getDataContext());
        VirtualFileManager.getInstance().syncRefresh();
    }
}
