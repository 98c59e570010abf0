// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.components.labels;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** A link that runs an action (update, then actionPerformed) in its own data context. */
public class ActionLink extends LinkLabel<Object> {
    public ActionLink(String text, AnAction action) {
        super(text, action.getTemplatePresentation().getIcon());
        setListener((source, data) -> ActionManager.getInstance().performWithUpdate(action, new AnActionEvent(null,
                DataManager.getInstance().getDataContext(this), "ActionLink", action.getTemplatePresentation().clone(),
                ActionManager.getInstance(), 0)), null);
    }
}
