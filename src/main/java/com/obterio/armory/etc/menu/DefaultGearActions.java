/*
 * Supplies the four structure toggle actions for the gear menu, each one bound to the same
 * controller.
 */
package com.obterio.armory.etc.menu;

import com.intellij.openapi.actionSystem.AnAction;
import com.obterio.armory.action.box.VPTreeStructActs;
import com.obterio.armory.preview.ArmoryProjectController;

/**
 * The structure toggles of the project view behind the trees, for the controller's gear menu.
 */
public class DefaultGearActions extends VPTreeStructActs {
    final ArmoryProjectController controller;

    public DefaultGearActions(ArmoryProjectController controller) {
        this.controller = controller;
    }

    /**
     * Each call builds new action objects, so every provider passed to GearMenuManager.addProvider
     * contributes its own instances.
     */
    public AnAction[] getActions() {
        return new AnAction[] {
                new FlattenPackages(this.controller),
                new HideEmptyMiddlePackages(this.controller),
                new AbbreviatePackageNames(this.controller),
                new ShowExcludedFiles(this.controller)};
    }
}
