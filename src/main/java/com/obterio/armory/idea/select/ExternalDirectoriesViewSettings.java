package com.obterio.armory.idea.select;

import com.intellij.ide.projectView.ViewSettings;
import com.obterio.armory.preview.ArmoryProjectController;

/**
 * View settings of the project view pane behind the trees. The structure flags come from the
 * project state, where the gear menu toggles them; members are always shown.
 */
public class ExternalDirectoriesViewSettings implements ViewSettings {
    final ArmoryProjectController controller;

    ExternalDirectoriesViewSettings(ArmoryProjectController controller) {
        this.controller = controller;
    }

    public boolean isShowMembers() {
        return true;
    }

    public boolean isFlattenPackages() {
        return this.controller.projectState.isFlattenPackages;
    }

    public boolean isHideEmptyMiddlePackages() {
        return this.controller.projectState.isHideEmptyMiddlePackages;
    }

    public boolean isAbbreviatePackageNames() {
        return this.controller.projectState.isAbbreviatePackageNames;
    }

    public boolean isShowExcludedFiles() {
        return this.controller.projectState.isShowExcludedFiles;
    }
}
