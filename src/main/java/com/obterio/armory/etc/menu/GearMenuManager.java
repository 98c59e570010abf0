package com.obterio.armory.etc.menu;

import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.wm.ex.ToolWindowEx;

/**
 * Fills the gear menu of the tool window with the actions of its providers, in the order the
 * providers are added.
 */
public class GearMenuManager {
    final ToolWindowEx toolWindow;
    final DefaultActionGroup group = new DefaultActionGroup();

    public GearMenuManager(ToolWindowEx toolWindow) {
        this.toolWindow = toolWindow;
    }

    public void addProvider(DefaultGearActions provider) {
        this.group.addAll(provider.getActions());
        this.toolWindow.setAdditionalGearActions(this.group);
    }
}
