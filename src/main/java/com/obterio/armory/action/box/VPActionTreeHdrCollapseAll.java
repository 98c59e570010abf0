/*
 * Tree header action that collapses every top-level node of one Armory tree. The tree comes from
 * the header under the mouse or else from the selected box. The collapse itself is queued to run
 * later on the event thread.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.Messages2;

import java.util.Vector;

public class VPActionTreeHdrCollapseAll extends VPITreeHeaderAction
        implements DumbAware {
    static final String RUN_KEY = "action.treeHeader.collapseAll.run";
    static final String CFG_KEY = "action.treeHeader.collapseAll.cfg";
    static final String DSC_KEY = "action.treeHeader.collapseAll.dsc";


    public VPActionTreeHdrCollapseAll() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.General.CollapseAll);

    }


    @Override
    public void actionPerformed(AnActionEvent e) {
        // getTreeOrFallback also activates the tree when it was found from a header click.
        final VPTree tree = getTreeOrFallback(e);
        if (tree == null) {
            return;
        }
        ApplicationManager.getApplication().invokeLater(new Runnable() {
            @Override
            public void run() {
                ProjectTreeModel treeModel = tree.getTreeModel();
                // Only the root's direct children are collapsed, which hides all deeper nodes too;
                // a null child list means there is nothing to collapse.
                Vector roots = treeModel.root.getChildren();
                if (roots == null) {
                    return;
                }
                for (Object rootObj : roots) {
                    tree.collapsePath(treeModel.pathTo((VpTreeNode) rootObj));
                }
            }
        });
    }

    @Override
    public void update(AnActionEvent e) {
        super.update(e);
        // The menu text uses the run key, replacing the cfg text set in the constructor.
        e.getPresentation().setText(Messages2.message(RUN_KEY));
    }

}
