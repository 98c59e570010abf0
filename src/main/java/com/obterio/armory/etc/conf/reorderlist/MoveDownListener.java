/*
 * Moves the selected ordered elements down one place, then reselects the same elements at their
 * new indices.
 */
package com.obterio.armory.etc.conf.reorderlist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class MoveDownListener implements ActionListener{
    final SortContextPanel panel;
    MoveDownListener(SortContextPanel panel){
        this.panel = panel;
    }

    @Override
    public void actionPerformed(@NotNull ActionEvent actionEvent) {
        // Values are captured before the move because the selected indices change with it;
        // indicesOf then finds where they went.
        List selected = panel.orderedList.getSelectedValuesList();

        panel.model.moveDownAll(
            panel.orderedList.getSelectedIndices()
        );

        panel.orderedList.setSelectedIndices(
            ((ElementListModel)panel.orderedList.getModel()).indicesOf(selected)
        );
    }
}
