/*
 * Saves and restores one tree's state in three separate ways, each needing its capture before its
 * restore. captureState and restoreExpansion store path IDs of roots, expanded nodes and selected
 * nodes, then look them up again under the project root node. captureSelectionRow and
 * restoreSelectionRow store the lowest selected row number. captureSelectedNodes and
 * restoreSelection keep node references and find their current paths, and captureAll and
 * restoreAll do this for every tab of a controller. Restoring never clears the stored lists, so
 * one capture can be restored more than once.
 */
package com.obterio.armory.tree;

import com.obterio.armory.ArmoryLog;
import com.obterio.armory.preview.ArmoryProjectController;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A helper class to save/restore tree state. Non-MT-safe
 *
 */
public class TreeStateSaver {

    public VPTree tree;

    public TreeStateSaver(VPTree tree) {
        this.tree = tree;
    }

    /**
     * IDs of expanded entries.
     */
    public ArrayList<String> expandedIds = new ArrayList();

    /**
     * IDs of selected ones.
     */
    public ArrayList<String> selectedIds = new ArrayList();

    /**
     * IDs of roots
     */
    public ArrayList<String> rootIds = new ArrayList();

    /**
     * Row of the first selected entry
     */
    private int selectionRow;

    /**
     * List of selected nodes, for ADD update
     */
    private ArrayList<VpTreeNode> selectedNodes = new ArrayList();

    /**
     * Clears all three lists first, so repeated captures replace earlier data instead of adding to
     * it.
     */
    public void captureState() {
        expandedIds.clear();
        selectedIds.clear();
        this.rootIds.clear();
        for (VpTreeNode r : tree.getTreeModel().getRoots()) {
            rootIds.add(r.getPathId());
        }
        // The walk stops at collapsed nodes, so an expanded node below a collapsed ancestor is not
        // recorded.
        collectExpanded(tree.getTreeModel().getRootNode());
        for (VpTreeNode n : tree.getSelectedNodesList()) {
            selectedIds.add(n.getPathId());
        }
    }

    /**
     * Restores roots, expansion and selection by node ID.
     */
    public void restoreExpansion() {
        ProjectTreeModel model = tree.getTreeModel();
        // Roots are restored first because isUnderRoot and pathTo work against the current roots.
        restoreRoots();

        tree.expandPath(new TreePath(model.root));

        for (String id : expandedIds) {
            // IDs are looked up under the project's root node, not in the model. An ID that no
            // longer resolves is logged and skipped.
            VpTreeNode node = tree.project.rootNode.findChild(id);
            if (node == null) {
                ArmoryLog.log("Node with id " + id + " not found, skip restore EXPANDS");
                continue;
            }
            if (!tree.getTreeModel().isUnderRoot(node)) {
                continue;
            }
            DefaultMutableTreeNode wrappedNode = node.getWrappedNode();
            // A node without a wrapped node skips the validity check and is expanded.
            if (wrappedNode != null && !tree.project.treePanelHolder.isValidNode(wrappedNode)) {
                continue;
            }
            TreePath path = model.pathTo(node);
            tree.expandPath(path);
        }

        ArrayList<TreePath> selectedPaths = new ArrayList();
        for (String id : selectedIds) {
            VpTreeNode node = tree.project.rootNode.findChild(id);
            if (node == null) {
                ArmoryLog.log("Node with id " + id + " not found, skip restore SELECTS");
                continue;
            }
            if (!model.isUnderRoot(node)) {
                continue;
            }
            selectedPaths.add(model.pathTo(node));
        }

        // When no stored ID resolves, the current selection is left as it is.
        if (selectedPaths.size() > 0) {
            tree.setSelectionPaths(selectedPaths.toArray(new TreePath[selectedPaths.size()]));
        }
    }

    private void restoreRoots() {
        ProjectTreeModel model = tree.getTreeModel();
        ArrayList<VpTreeNode> restoreRoots = new ArrayList();
        for (String id : rootIds) {
            VpTreeNode node = tree.project.rootNode.findChild(id);
            if (node == null) {
                ArmoryLog.log("Node with id " + id + " not found, skip restore ROOT");
                continue;
            }
            restoreRoots.add(node);
        }

        VpTreeNode[] currentRoots = model.getRoots();
        // Roots are compared by identity and in order. For example, current [A, B] against
        // restored [B, A] clears and re-adds them.
        if (currentRoots.length == restoreRoots.size()) {
            boolean identical = true;
            for (int i = 0; i < currentRoots.length; i++) {
                if (currentRoots[i] != restoreRoots.get(i)) {
                    identical = false;
                    break;
                }
            }
            if (identical) {
                return;
            }
        }
        // IDs that did not resolve are dropped, so the root list can shrink.
        model.clearRoots();
        model.addRoots(restoreRoots, true);
    }

    private void collectExpanded(VpTreeNode node) {
        if (!tree.isNodeExpanded(node)) {
            return;
        }
        expandedIds.add(node.getPathId());
        for (int i = 0; i < tree.getTreeModel().getChildCount(node); i++) {
            collectExpanded((VpTreeNode)tree.getTreeModel().getChild(node, i));
        }
    }

    /**
     * Remembers the row, which is the minimum of the current selection. If there's no selection,
     * remembers row 0.
     */
    public void captureSelectionRow() {
        int[] rows = tree.getSelectionRows();
        if (rows == null || rows.length == 0) {
            this.selectionRow = 0;
            return;
        }
        // Keeps the smallest row. For example, selected rows {5, 2, 7} store 2.
        selectionRow = Integer.MAX_VALUE;
        for (int row : rows) {
            if (selectionRow > row) {
                selectionRow = row;
            }
        }
    }

    /**
     * Selects the row, only if no selection exists. If the tree is empty, nothing is done.
     */
    public void restoreSelectionRow() {
        int rowCount = tree.getRowCount();
        if (rowCount == 0) {
            return;
        }
        int[] rows = tree.getSelectionRows();
        if (rows != null && rows.length > 0) {
            return;
        }
        int row = selectionRow;
        // select the last row if the tree has become smaller
        if (row >= rowCount) {
            row = rowCount - 1;
        }
        tree.setSelectionRow(row);
        tree.scrollRowToVisible(row);
    }

    public void captureSelectedNodes() {
        selectedNodes.clear();
        TreePath[] sel = tree.getSelectionPaths();
        if (sel == null) {
            return;
        }
        for (TreePath p : sel) {
            VpTreeNode n = (VpTreeNode)p.getLastPathComponent();
            selectedNodes.add(n);
        }
    }

    /**
     * IF_NONE returns early only when a selection already exists. Stored nodes whose path is not
     * found are skipped. fallbackNode is tried only when none of them is found. ADD adds to the
     * selection, and every other mode replaces it.
     */
    public void restoreSelection(UpdateMode mode, VpTreeNode fallbackNode) {
        if (tree.getSelectionPaths() != null && mode == UpdateMode.IF_NONE) {
            return;
        }
        ArrayList<TreePath> restorePaths = new ArrayList<>();
        for (VpTreeNode n : selectedNodes) {
            TreePath tp = tree.findPathOf(n);
            if (tp == null) {
                continue;
            }
            restorePaths.add(tp);
        }
        if (restorePaths.isEmpty() && fallbackNode != null) {
            TreePath tp = tree.findPathOf(fallbackNode);
            if (tp != null) {
                restorePaths.add(tp);
            }
        }
        if (restorePaths.isEmpty()) {
            return;
        }
        TreePath[] sel = restorePaths.toArray(new TreePath[restorePaths.size()]);
        if (mode == UpdateMode.ADD) {
            tree.addSelectionPaths(sel);
        } else {
            tree.setSelectionPaths(sel);
        }
    }

    /**
     * Invokes captureSelectedNodes for all tree tabs in the VPA
     */
    public static void captureAll(ArmoryProjectController ctrl) {
        // Captures are taken for every tab first, so restoreAll can run after the trees change.
        for (ArmoryTab a : ctrl.getPanels()) {
            a.stateSaver.captureSelectedNodes();
        }
    }

    public static void restoreAll(ArmoryProjectController ctrl, UpdateMode mode, VpTreeNode fallbackNode) {
        for (ArmoryTab a : ctrl.getPanels()) {
            a.stateSaver.restoreSelection(mode, fallbackNode);
        }
    }

}
