/*
 * Creates an empty sort scheme named through a validated dialog and makes it the selected scheme.
 * It becomes the default when the current default name no longer exists. The selector is then
 * rebuilt.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.obterio.armory.sort.NodeType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

class AddSortListener implements ActionListener{
    final SortContextPanel panel;
    AddSortListener(SortContextPanel panel){
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        String newName = Messages.showInputDialog(
            (Project) null,
            "Enter sort name:",
            "Create Sort",
            null,
            "New Sort",
            new SortNameValidator(panel));

        // A null result means the dialog was cancelled; the validator keeps empty and duplicate
        // names from reaching this point.
        if(newName == null) return;

        panel.model.schemes.put(newName,new ArrayList<NodeType>());
        panel.model.setSelectedSchemeName(newName);

        // After the last scheme is deleted the default still holds the deleted name, so this check
        // replaces it.
        if(!panel.model.schemes.containsKey(panel.model.defaultSchemeName)){
            panel.model.defaultSchemeName = newName;
        }

        panel.refreshSortSelector();
        panel.sortSelector.setSelectedItem(newName);
    }
}
