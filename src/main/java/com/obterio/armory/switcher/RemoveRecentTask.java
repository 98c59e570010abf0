/*
 * Confirmed branch of the remove dialog: it removes the path from the recent projects, rebuilds
 * the list and keeps the selection near where it was.
 */
package com.obterio.armory.switcher;

import com.intellij.ide.RecentProjectsManager;

class RemoveRecentTask implements Runnable {
    final ProjectListItem selected;
    final ProjectSwitcher projectSwitcher;

    RemoveRecentTask(ProjectSwitcher projectSwitcher, ProjectListItem selected) {
        this.projectSwitcher = projectSwitcher;
        this.selected = selected;
    }

    @Override
    public void run() {
        // The index is read before refresh, which empties and refills the model.
        int selectedIndex = projectSwitcher.list.getSelectedIndex();
        RecentProjectsManager.getInstance().removePath(selected.path);
        projectSwitcher.refresh(false);
        if (projectSwitcher.list.getItemsCount() > 0) {
            // Clamped to the new last row, e.g. removing index 5 of 6 rows leaves 5 rows, so the
            // index becomes 4.
            if (selectedIndex >= projectSwitcher.list.getItemsCount()) {
                selectedIndex = projectSwitcher.list.getItemsCount() - 1;
            }
            projectSwitcher.list.setSelectedIndex(selectedIndex);
            projectSwitcher.list.ensureIndexIsVisible(selectedIndex);
        }

        projectSwitcher.list.requestFocus();
        projectSwitcher.canCancel = true;
    }
}
