/*
 * Keeps the wrapper tree under the controller's root node in step with the IDE project tree, one
 * model event at a time, and forwards each change to every tree model the controller holds.
 * Insertions add wrappers through the controller's sorter and builder, and structure changes
 * rebuild them through the builder. Removals compare leaves with the current IDE children and
 * notify models with sorted indices while views are suspended; a RefreshScheduler resumes the
 * views on a later event-loop turn. A list of pending expansions lets a tab have a node expanded
 * and selected once that node's IDE parent reports a removal at index 0.
 */
package com.obterio.armory.idea.select;

import com.obterio.armory.ArmoryLog;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.TreeNodeProcessor;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Mirrors IDE project tree model events onto the VpTreeNode wrappers under controller.rootNode, then
 * passes each change to every selected ProjectTreeModel. Nodes with no wrapper are ignored
 * throughout.
 */
public class ProjectTreeListener implements TreeModelListener {

    public ArmoryProjectController controller;
    /**
     * Set while a RefreshScheduler run is queued, so that repeated removals queue only one resume
     * of the views; cleared when that run starts.
     */
    boolean refreshPending;

    public ProjectTreeListener(ArmoryProjectController controller) {
        this.controller = controller;
        // The constructor registers this listener on the controller as its projectTreeListener.
        controller.projectTreeListener = this;
    }

    @Override
    public void treeNodesChanged(TreeModelEvent event) {
        DefaultMutableTreeNode node;
        node = (DefaultMutableTreeNode)(event.getTreePath().getLastPathComponent());
        Object [] nodes = event.getChildren();
        int [] indices = event.getChildIndices();
        // A change event with no children or indices describes the root itself, so the root
        // wrapper is rebound to the event's node and every model is told the root changed.
        if (nodes == null || indices == null) {
            ArmoryLog.log("--ROOT--");
            controller.rootNode.bind(node, controller);
            for (ProjectTreeModel model : controller.getTreeModels()) {
                model.nodeChanged(controller.rootNode);
            }
            return;
        }
        for (Object change : nodes) {
            // Each changed child is looked up in the wrapper tree. Children without a wrapper are
            // skipped, and matched ones are rebound before the models are notified.
            VpTreeNode wrapper = controller.rootNode.findNode((DefaultMutableTreeNode) change);
            if (wrapper != null) {
                wrapper.bind((DefaultMutableTreeNode) change, controller);
                for (ProjectTreeModel model : controller.getTreeModels()) {
                    model.nodeChanged(wrapper);
                }
            }
        }
    }

    /**
     * Idea project tree got <code>children</code> inserted into parent, for which event.path specified
     * The listener must designate/extract the actually inserted items and integrate them into the visible tree, if
     * in the same branch/parent;
     */
    @Override
    public void treeNodesInserted(TreeModelEvent event) {
        Object[] path = event.getPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path[path.length - 1];
        VpTreeNode vpNode = controller.rootNode.findNode(node);
        if (vpNode == null) {
            return;
        }
        // The event's child list is not used. Instead, the parent's current IDE children are
        // compared with the wrapped nodes of the leaves collected under the parent wrapper, and
        // any child not already wrapped counts as inserted. For example, if the IDE parent now has
        // children A, B and C and the leaves wrap A and C, only B gets a new wrapper.
        ArrayList<VpTreeNode> leaves = TreeNodeProcessor.collectLeaves(vpNode);
        HashSet<Object> leafSet = new HashSet<>();
        for (VpTreeNode leaf : leaves)
            leafSet.add(leaf.getWrappedNode());
        // The list is reused to hold the new wrappers, so that they are expanded only after all of
        // them have been placed by the sorter.
        leaves.clear();
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);
            if (leafSet.contains(child)) {
                continue;
            }
            VpTreeNode wrapper = new VpTreeNode(child, controller);
            leaves.add(wrapper);
            controller.treeSorter.moveNode(vpNode, wrapper);
        }
        for (VpTreeNode wrapper : leaves) {
            controller.treeBuilder.expandNode(wrapper);
        }
        for (ProjectTreeModel model : controller.getTreeModels()) {
            // Each model reconciles its root order once all new wrappers are placed and expanded.
            model.rootOrder.reconcile();
        }
    }

    @Override
    public void treeNodesRemoved(TreeModelEvent event) {
        Object[] path = event.getPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path[path.length - 1];
        VpTreeNode vpParent = controller.rootNode.findNode(node);
        if (vpParent == null) {
            ArmoryLog.log("*** ERR 1 ideaParent=" + node);
            return;
        }
        // Like insertion, removal ignores the event's children: any leaf under the parent wrapper
        // whose wrapped node is no longer among the IDE parent's children is removed.
        HashSet<DefaultMutableTreeNode> ideaSet = new HashSet<>();
        for (int i = 0; i < node.getChildCount(); i++) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)node.getChildAt(i);

            ideaSet.add(child);
        }
        ArrayList<VpTreeNode> leaves = TreeNodeProcessor.collectLeaves(vpParent);
        ArrayList<VpTreeNode> toRemove = new ArrayList<>();
        for (VpTreeNode leaf : leaves) {
            if (!ideaSet.contains(leaf.getWrappedNode())) {
                toRemove.add(leaf);
            }

        }
        if (toRemove.size() > 0) {
            // Indices are read before any wrapper is detached and are grouped per wrapper parent
            // in a TreeMap, so they come out in ascending order. For example, removing leaves at
            // indices 3 and 1 of one parent yields indices [1, 3], with the children in matching
            // order, for removeChildren.
            Map<VpTreeNode, TreeMap> removedMap = new HashMap<VpTreeNode, TreeMap>();
            for (VpTreeNode remove : toRemove) {
                VpTreeNode parent = remove.getParentNode();
                TreeMap<Integer, VpTreeNode> removedIndices = removedMap.get(parent);
                if (removedIndices == null) {
                    removedIndices = new TreeMap<Integer, VpTreeNode>();
                    removedMap.put(parent, removedIndices);
                }
                int idx = parent.getIndex(remove);
                removedIndices.put(idx, remove);
            }
            // The views stay suspended until the scheduled refresher resumes them on a later
            // event-loop turn.
            controller.treeBuilder.suspendViews();
            // Wrappers are detached only after every index has been recorded, so the recorded
            // positions are the ones they had before any removal.
            for (VpTreeNode remove : toRemove) {
                VpTreeNode parent = remove.getParentNode();
                parent.remove(remove);
            }
            for (VpTreeNode parent : removedMap.keySet()) {
                TreeMap<Integer, VpTreeNode> removedIndices = removedMap.get(parent);
                int[] indices = new int[removedIndices.size()];
                VpTreeNode[] children = new VpTreeNode[indices.length];
                int idx = 0;

                for (Integer index : removedIndices.keySet()) {
                    indices[idx] = index;
                    children[idx] = removedIndices.get(index);
                    idx++;
                }
                for (ProjectTreeModel model : controller.getTreeModels()) {
                    model.removeChildren(parent, indices, children);
                }
            }
            refresher.schedule();
        }
        int[] indices = event.getChildIndices();
        // Pending expansions fire only for an event that removed exactly one child at index 0 of a
        // parent that has a wrapper.
        if (indices == null || indices.length != 1 || indices[0] != 0) {
            return;
        }
        firePendingFor (vpParent);
    }

    /**
     * Shared scheduler; its run resumes the views that treeNodesRemoved suspends.
     */
    private RefreshScheduler refresher = new RefreshScheduler(this);
    @Override
    public void treeStructureChanged(TreeModelEvent event) {
        Object[] path = event.getPath();

        // A single-element path whose node differs from the wrapped root means the IDE replaced
        // its root. Each tab saves its state and clears its roots, the root wrapper is rebound and
        // rebuilt from scratch, and the saved expansion is then restored.
        if (path.length == 1 && path[0] != controller.rootNode.getWrappedNode()) {
            ArmoryLog.log("--ROOT--");
            for (ArmoryTab tab : controller.getPanels()) {
                tab.stateSaver.captureState();
                tab.model.clearRoots();
            }
            controller.rootNode.bind((DefaultMutableTreeNode)path[0], controller);
            controller.rootNode.removeAllChildren();
            controller.treeBuilder.expandNode(controller.rootNode);
            for (ArmoryTab tab : controller.getPanels()) {
                tab.stateSaver.restoreExpansion();
            }
            return;
        }

        // Otherwise the subtree at the event's node, if it has a wrapper, is rebound, emptied and
        // expanded again, and each model refreshes that node.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)(event.getTreePath().getLastPathComponent());

        VpTreeNode vpNode = controller.rootNode.findNode(node);
        if (vpNode == null) {
            return;
        }
        vpNode.bind(node, controller);
        vpNode.removeAllChildren();
        controller.treeBuilder.expandNode(vpNode);
        for (ProjectTreeModel model : controller.getTreeModels()) {
            model.refreshNode(vpNode);
        }
    }

    /**
     * Queued expansions, kept until their IDE node sees a qualifying removal or the entry goes
     * stale.
     */
    ArrayList<PendingExpansion> pending = new ArrayList<>();

    public void addPending(VpTreeNode item, VPTree panel) {
        DefaultMutableTreeNode node = item.getWrappedNode();
        // Requests are matched on wrapped IDE node and panel, so a second request for the same
        // pair is ignored.
        for (PendingExpansion expansion : pending) {
            if (expansion.node == node && expansion.panel == panel)
                return;
        }
        PendingExpansion expansion = new PendingExpansion();
        expansion.node = node;
        expansion.item = item;
        expansion.panel = panel;
        pending.add(expansion);
    }

    private void firePendingFor(VpTreeNode item) {
        DefaultMutableTreeNode node = item.getWrappedNode();
        // Iterates backwards so that removing an entry does not skip the one after it.
        for (int i = pending.size() - 1; i >= 0; i--) {
            PendingExpansion expansion = pending.get(i);
            // Entries whose wrapper has left the root tree, or whose panel is no longer active,
            // are dropped without running.
            if (!expansion.item.hasAncestor(controller.rootNode)) {
                pending.remove(i);
                continue;
            }
            if (!expansion.panel.isActive()) {
                // tab has changed
                pending.remove(i);
                continue;
            }
            if (expansion.node == node) {
                pending.remove(i);
                // A matching entry is removed before its task is queued, and ExpandPathTask checks
                // the active panel and root ancestry again when it runs.
                SwingUtilities.invokeLater(new ExpandPathTask(this, expansion));
            }
        }
    }
}
