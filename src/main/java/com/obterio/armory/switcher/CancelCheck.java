/*
 * Cancel callback for the switcher popup: compute returns ProjectSwitcher.canCancel, so the popup
 * may close only while that flag is true.
 */
package com.obterio.armory.switcher;

import com.intellij.openapi.util.Computable;

class CancelCheck implements Computable<Boolean> {
    final ProjectSwitcher projectSwitcher;

    CancelCheck(ProjectSwitcher projectSwitcher) {
        this.projectSwitcher = projectSwitcher;
    }

    @Override
    public Boolean compute() {
        return canCancel();
    }

    public Boolean canCancel() {
        return projectSwitcher.canCancel;
    }
}
