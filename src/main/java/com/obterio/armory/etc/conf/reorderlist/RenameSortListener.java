/*
 * Renames the scheme shown in the selector through a validated input dialog prefilled with its old
 * name, then rebuilds the selector and selects the new name.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameSortListener implements ActionListener {
    final SortContextPanel panel;
    RenameSortListener(SortContextPanel panel){
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        String oldName = (String) panel.sortSelector.getSelectedItem();

        if(oldName == null) return;

        String newName = Messages.showInputDialog(
                (Project) null,
                "Enter new sort name:",
                "Rename",
                null,
                oldName,
                new SortNameValidator(panel));

        // Null means cancel; the validator rejects any existing name, the old one included, so
        // newName differs from oldName here.
        if(newName == null) return;

        panel.model.renameScheme(oldName,newName);

        panel.refreshSortSelector();
        panel.sortSelector.setSelectedItem(newName);
    }
}
