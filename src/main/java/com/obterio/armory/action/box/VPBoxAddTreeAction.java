/*
 * Box menu action that inserts a new tree box right after the selected one. It finds the selected
 * box's position among the current group's tabs and asks the panel holder to insert there. It then
 * scrolls the new box's view to the left edge.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.action.IVPDynamicAction;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

public class VPBoxAddTreeAction extends VPInTreeAction
        implements DumbAware, IVPDynamicAction {
    static final String CFG_KEY = "action.box.addTreeView.cfg";
    static final String DSC_KEY = "action.box.addTreeView.dsc";



    public VPBoxAddTreeAction() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.General.Add);
    }


    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = getSelectedTree(e);
        if (tree == null) {
            return;
        }

        // E.g. a selected box at index 2 gives insertion at 3; if indexOf returns -1, the new box
        // goes to index 0.
        int boxIndex = tree.project.sourceLoader.getCurrentGroup().tabs
                .indexOf(tree.holder);
        tree.project.panelHolder
                .insertItem(boxIndex + 1, true)
                .scrollPane.getHorizontalScrollBar().setValue(0);
    }

    @Override
    public void update(AnActionEvent e) {
        Presentation presentation = e.getPresentation();
        // Enabled only while a started controller has a current tree.
        VPTree tree = getTreeForPresentation(e);
        if (tree == null) {
            presentation.setEnabled(false);
            return;
        }
        presentation.setEnabled(true);
    }
}
