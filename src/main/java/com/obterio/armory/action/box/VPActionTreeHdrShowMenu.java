/*
 * Tree header action that pops up the armory.groupBoxPopup menu over one Armory tree. After a
 * header mouse click the menu opens where the user clicked. Otherwise it uses the selected tree
 * and centers the menu on that tree's header panel. The point is converted into the tree's
 * coordinates. The tree is then activated on a later event-thread turn, and the menu is shown on
 * the turn after that.
 */
package com.obterio.armory.action.box;

import com.intellij.icons.AllIcons;
import com.intellij.ide.ui.customization.CustomActionsSchema;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.DumbAware;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.preview.Messages2;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

public class VPActionTreeHdrShowMenu extends VPITreeHeaderAction
        implements DumbAware {
    static final String CFG_KEY = "action.treeHeader.showMenu.cfg";
    static final String RUN_KEY = "action.treeHeader.showMenu.run";
    static final String DSC_KEY = "action.treeHeader.showMenu.dsc";


    public VPActionTreeHdrShowMenu() {
        super(Messages2.message(CFG_KEY), Messages2.message(DSC_KEY), AllIcons.General.Gear);

    }


    @Override
    public void actionPerformed(AnActionEvent e) {

        VPTree tree = getHeaderTree(e);
        Component source = null;
        // x and y stay zero until either the mouse position or the header center fills them.
        int x = 0, y = 0;
        if (tree != null) {
            // getHeaderTree returns non-null only for mouse events, so this cast always holds
            // here.
            MouseEvent inputEvent = (MouseEvent) e.getInputEvent();
            source = (Component) inputEvent.getSource();
            x = inputEvent.getX();
            y = inputEvent.getY();
            tree.activate();
        }
        if (tree == null) {
            tree = findTreeInContext(e);
        }
        if (tree == null) {
            return;
        }
        // Fallback placement at the header's center, e.g. a 200x24 header panel gives (100, 12)
        // before conversion to tree coordinates.
        if (source == null) {
            source = tree.holder.headerPanel;
            x = source.getWidth() / 2;
            y = source.getHeight() / 2;
        }
        final Point point = SwingUtilities.convertPoint(source, x, y, tree);
        final VPTree treeRef = tree;

        final Runnable showMenu = new Runnable() {
            @Override
            public void run() {
                // Fetched through CustomActionsSchema so user customizations of the group apply;
                // the cast requires that id to name an ActionGroup.
                ActionGroup actionGroup = (ActionGroup) CustomActionsSchema.getInstance().getCorrectedAction("armory.groupBoxPopup");
                ActionManager.getInstance()
                        .createActionPopupMenu(ActionPlaces.PROJECT_VIEW_POPUP, actionGroup)
                        .getComponent()
                        .show(treeRef, point.x, point.y);
            }
        };
        ApplicationManager.getApplication().invokeLater(new Runnable() {
            @Override
            public void run() {
                treeRef.activate();
                // Queued once more so the popup opens after the tree's activation has been
                // handled, not during it.
                ApplicationManager.getApplication().invokeLater(showMenu);
            }
        });
    }

    @Override
    public void update(AnActionEvent e) {
        super.update(e);
        e.getPresentation().setText(Messages2.message(RUN_KEY));
    }

}
