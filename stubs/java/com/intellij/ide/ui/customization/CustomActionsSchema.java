// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.ui.customization;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;

/** The stand-in has no menu customisation: the corrected action is the registered one. */
public class CustomActionsSchema {
    private static final CustomActionsSchema INSTANCE = new CustomActionsSchema();

    public static CustomActionsSchema getInstance() {
        return INSTANCE;
    }

    public AnAction getCorrectedAction(String id) {
        return ActionManager.getInstance().getAction(id);
    }
}
