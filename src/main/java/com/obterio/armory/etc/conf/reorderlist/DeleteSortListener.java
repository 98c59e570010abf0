/*
 * Deletes the scheme shown in the selector after an OK/Cancel confirmation, then rebuilds the
 * selector and reloads the lists.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeleteSortListener implements ActionListener {
    final SortContextPanel panel;
    DeleteSortListener(SortContextPanel panel){
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        String name = (String) panel.sortSelector.getSelectedItem();

        if(name == null) return;

        int result = Messages.showOkCancelDialog((Project) null,"Delete sort \""+name+"\"?","Delete",null);

        // Any result other than OK leaves the schemes untouched.
        if(result == Messages.OK){
            panel.model.deleteScheme(name);

            panel.refreshSortSelector();
            // The new combo model selects its first name, or null when empty; setSelectedItem
            // fires the action event, so SortSelectListener loads that scheme or passes null for
            // none.
            panel.sortSelector.setSelectedItem(panel.sortSelector.getSelectedItem());
        }

    }
}
