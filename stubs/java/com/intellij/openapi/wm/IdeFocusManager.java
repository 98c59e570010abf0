// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

public class IdeFocusManager {
    private static final IdeFocusManager instance = new IdeFocusManager();

    public static IdeFocusManager getInstance(Project project) {
        return instance;
    }

    public Component getFocusOwner() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    }
}
