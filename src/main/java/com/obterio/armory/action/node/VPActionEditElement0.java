/*
 * Opens the source of the selected tree nodes by navigating to whatever the tree panel's data
 * provider supplies as navigatables. When nothing can navigate, it instead expands or collapses a
 * single selected folder. When focusOnNavigate is false, a plain Enter key first tries that toggle
 * and navigates only for leaves or multiple selections. Subclasses choose the label and the focus
 * mode, and may bind a fixed tree.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.project.DumbAware;
import com.intellij.pom.Navigatable;
import com.obterio.armory.action.VPInTreeAction;
import com.obterio.armory.action.VPNotUsedException;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.TreeNodeUtil;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Icon;
import javax.swing.tree.TreePath;

public abstract class VPActionEditElement0 extends VPInTreeAction implements DumbAware {
    /**
     * When true, navigation moves focus away and hides the tool window afterwards. When false,
     * focus stays put and a plain Enter can toggle a folder.
     */
    protected boolean focusOnNavigate = true;
    /**
     * Fixed tree set by a subclass constructor. When it is null, the tree is taken from the event
     * on each call.
     */
    protected VPTree tree;

    public VPActionEditElement0(String name, String desc, Icon icon) {
        super(name, desc, icon);
    }

    protected abstract String getRunText();

    @Override
    public void actionPerformed(AnActionEvent e) {
        VPTree tree = this.tree;
        if (tree == null) tree = getSelectedTree(e);
        if (tree == null) return;

        InputEvent inputEvent = e.getInputEvent();
        if (!focusOnNavigate && inputEvent instanceof KeyEvent) {
            KeyEvent keyEvent = (KeyEvent) inputEvent;
            int keyCode = keyEvent.getKeyCode();
            int modifiers = keyEvent.getModifiersEx();
            // Only a plain Enter counts. For example, Shift+Enter or Ctrl+Enter skips the toggle
            // and goes straight to navigation.
            if (keyCode == KeyEvent.VK_ENTER && ((modifiers & (KeyEvent.SHIFT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK)) == 0)) {
                // Returns only when a folder was toggled, so a leaf or a multi-node selection
                // continues on to navigation.
                if (toggleTreeNode(tree)) return;
            }
        }

        // Navigatables come from the panel's data provider rather than from the event's data
        // context.
        Navigatable[] navigatables = CommonDataKeys.NAVIGATABLE_ARRAY.getData(tree.project.treePanelHolder.dataProvider);
        if (navigatables == null) return;

        boolean canNavigate = false;
        for (Navigatable nav : navigatables) {
            if (nav.canNavigate()) {
                canNavigate = true;
                break;
            }
        }
        // With nothing navigable, the action falls back to expanding or collapsing the folder.
        if (!canNavigate) {
            toggleTreeNode(tree);
            return;
        }

        // The dispatcher is notified once before any navigation starts.
        tree.project.declarationDispatcher.notifyNode(tree);
        for (Navigatable nav : navigatables) {
            // Every navigatable that reports canNavigate is navigated, not just the first one.
            if (nav.canNavigate()) nav.navigate(focusOnNavigate);
        }
        // The tool window is hidden only in focus mode, with a callback that does nothing.
        if (focusOnNavigate) tree.project.toolWindow.hide(TreeNodeUtil.NO_OP_RUNNABLE);
    }

    @Override
    public void update(AnActionEvent e) {
        e.getPresentation().setText(getRunText());
        VPTree tree = this.tree;
        if (tree == null) tree = getTreeForPresentation(e);

        try {
            if (tree == null) throw new VPNotUsedException();

            // Any key event enables the item without checking navigatables, since Enter can still
            // fall back to toggling a folder.
            if (e.getInputEvent() instanceof KeyEvent) {
                // just enter *maybe* anywhere
                e.getPresentation().setEnabled(true);
                return;
            }

            Navigatable[] navigatables = CommonDataKeys.NAVIGATABLE_ARRAY.getData(tree.project.treePanelHolder.dataProvider);
            if (navigatables == null) return;

            boolean canNavigate = false;
            for (Navigatable nav : navigatables) {
                if (nav.canNavigate()) {
                    canNavigate = true;
                    break;
                }
            }
            // Outside key events, the item is enabled only when at least one navigatable can
            // navigate.
            if (!canNavigate) throw new VPNotUsedException();
            e.getPresentation().setEnabled(true);
        } catch (VPNotUsedException nu) {
            e.getPresentation().setEnabled(false);
        }
    }

    /**
     * Toggles the expansion of a single selected non-leaf node and returns true, or returns false
     * for no selection, several selected nodes, or a leaf.
     */
    private static boolean toggleTreeNode(VPTree tree) {
        TreePath[] selectionPaths = tree.getSelectionPaths();
        if (selectionPaths != null && selectionPaths.length == 1) {
            if (!((VpTreeNode) selectionPaths[0].getLastPathComponent()).isLeaf()) {
                if (tree.isExpanded(selectionPaths[0])) {
                    tree.collapsePath(selectionPaths[0]);
                } else {
                    tree.expandPath(selectionPaths[0]);
                }
                return true;
            }
        }
        return false;
    }
}
