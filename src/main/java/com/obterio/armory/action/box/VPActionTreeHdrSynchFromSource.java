/*
 * Tree header action that resyncs Armory from the current source through the project's sourceSync.
 * It uses the header tree under the mouse, or else the selected one, and runs the sync later on
 * the event thread.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

public class VPActionTreeHdrSynchFromSource extends VPITreeHeaderAction
        implements DumbAware {
    static final String RUN_KEY = "action.treeHeader.synchFromSource.run";
    static final String CFG_KEY = "action.treeHeader.synchFromSource.cfg";
    static final String DSC_KEY = "action.treeHeader.synchFromSource.des";


    public VPActionTreeHdrSynchFromSource() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.General.Locate);

    }


    @Override
    public void actionPerformed(AnActionEvent e) {
        // The tree only leads to its project controller here; the sync itself goes through
        // tree.project.treePanelHolder.
        final VPTree tree = getTreeOrFallback(e);
        if (tree == null) {
            return;

        }
        ApplicationManager.getApplication().invokeLater(new Runnable() {
            @Override
            public void run() {
                tree.project.treePanelHolder.sourceSync.sync();
            }
        });
    }

    @Override
    public void update(AnActionEvent e) {
        super.update(e);
        e.getPresentation().setText(Messages2.message(RUN_KEY));
    }

}
