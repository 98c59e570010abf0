/*
 * Sets the outer code color to one of two preset grays, chosen by whether Darcula is active, then
 * redraws the preview with it; nothing is stored until saveSettings runs.
 */
package com.obterio.armory.etc.conf.secluding;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.ui.Gray;
import com.intellij.util.ui.UIUtil;

class ResetColorAction extends AnAction {
    final SecludePanel owner;

    ResetColorAction(SecludePanel secludePanel) {
        owner = secludePanel;
    }

    @Override
    public void actionPerformed(AnActionEvent e) {
        if (UIUtil.isUnderDarcula()) {
            owner.colorPanel.setSelectedColor(Gray._80);
        } else {
            owner.colorPanel.setSelectedColor(Gray._240);
        }

        owner.refreshHighlighting();
    }
}
