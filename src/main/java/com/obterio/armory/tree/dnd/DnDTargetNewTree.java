/*
 * Acts as a drop target that opens a new tab next to the current one, holding the dragged nodes as
 * its roots. update accepts a drag only when it carries VpTreeNodes. drop maps each node through
 * TreeNodeUtil.findSelectableNode and prunes the list with TreeNodeProcessor.removeNested. It then
 * inserts a tab in the same group, either before or after the current tab, and replaces that tab's
 * roots with the result.
 */
package com.obterio.armory.tree.dnd;

import com.intellij.ide.dnd.DnDEvent;
import com.intellij.ide.dnd.DnDNativeTarget;
import com.intellij.ide.dnd.TransferableWrapper;
import com.intellij.ui.awt.RelativeRectangle;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.RootDropZones;
import com.obterio.armory.tree.TreeNodeProcessor;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.TreeNodeUtil;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;

public class DnDTargetNewTree implements DnDNativeTarget {
    public RootDropZones zones;
	public JComponent component;
	/**
	 * When true the new tab goes right after the current one; when false it takes the current
	 * tab's index, which places it before.
	 */
	boolean insertAfter;

	public DnDTargetNewTree(RootDropZones zones, JComponent component, boolean insertAfter) {
		this.zones = zones;
		this.component = component;
		this.insertAfter = insertAfter;
	}

	@Override
	public void cleanUpOnLeave() {
	}

	@Override
	public void updateDraggedImage(Image image, Point dropPoint, Point imageOffset) {
	}

	@Override
	public void drop(DnDEvent event) {
		ArrayList<VpTreeNode> srcNodes = getDraggedNodes(event);
		if (srcNodes.size() == 0) {
			return;
		}
		insertIntoTree(srcNodes);
	}

	@Override
	public boolean update(DnDEvent event) {
		// The drop is refused first, with an empty reason, so a drag without VpTreeNodes stays
		// refused and gets no highlight.
		event.setDropPossible(false, "");
		ArrayList<VpTreeNode> srcNodes = getDraggedNodes(event);
		if (srcNodes.size() == 0) {
			return false;
		}
		event.setHighlighting(new RelativeRectangle(component, new Rectangle(1, 1,
			component.getWidth() - 2, component.getHeight() - 2)),
			DnDEvent.DropTargetHighlightingType.RECTANGLE);
		event.setDropPossible(true);

		return false;
	}

	@NotNull
    static ArrayList<VpTreeNode> getDraggedNodes(DnDEvent event) {
		ArrayList<VpTreeNode> nodes = new ArrayList<>();
		if (event.getAttachedObject() instanceof TreeNodesTransferable) {
		    TreeNode[] refs = ((TransferableWrapper)event.getAttachedObject()).getTreeNodes();
		    if (refs == null) {
				return nodes;
			}
			for (TreeNode ref: refs) {
				if (ref instanceof VpTreeNode) {
					nodes.add((VpTreeNode) ref);
				}
			}
		}
		return nodes;
	}

	private void insertIntoTree(ArrayList<VpTreeNode> srcNodes) {
		srcNodes = nodesForRoot(srcNodes);
		if (srcNodes.size() == 0) {
			return;
		}
		// With the current tab at index 2 of its group, the new tab is inserted at 2 when
		// insertAfter is false and at 3 when it is true.
		int index = zones.tab.group.tabs.indexOf(zones.tab);
		if (insertAfter) {
			index++;
		}
		ArmoryTab armoryTab = zones.tab.controller.panelHolder.insertItem(index, true, zones.tab.group);
		// Existing roots are cleared first so the new tab ends up holding only the dragged nodes.
		armoryTab.model.clearRoots();
		armoryTab.model.addRoots(srcNodes, true);
	}

	@NotNull
    private ArrayList<VpTreeNode> nodesForRoot(ArrayList<VpTreeNode> srcNodes) {
		ArrayList<VpTreeNode> nodes = new ArrayList<>();
		for (VpTreeNode srcNode: srcNodes) {
			VpTreeNode root = TreeNodeUtil.findSelectableNode(srcNode);
			// Dragged nodes for which findSelectableNode returns null are left out.
			if (root != null) {
				nodes.add(root);
			}
		}
		if (nodes.size() == 0) {
			return nodes;
		}
		// The list is pruned in place by removeNested and that same list is returned.
		TreeNodeProcessor.removeNested(nodes);
        return nodes;
	}
}
