/*
 * Acts as the drop target for a tab's root drop zone. A drop onto the tab that owns the zone
 * either removes dragged roots from its model, when inPlace is set, or copies the nodes. Any other
 * tab always copies through NodeMoveChecker with confirmation. update accepts every drag and
 * outlines the zone component. getDraggedNodes extracts the VpTreeNodes carried by a
 * TreeNodesTransferable.
 */
package com.obterio.armory.tree.dnd;

import com.intellij.ide.dnd.DnDEvent;
import com.intellij.ide.dnd.DnDNativeTarget;
import com.intellij.ide.dnd.TransferableWrapper;
import com.intellij.ui.awt.RelativeRectangle;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.RootDropZones;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.NodeMoveChecker;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.tree.TreeNode;

import org.jetbrains.annotations.NotNull;

public class DnDTargetAddDelRoot implements DnDNativeTarget {
    public RootDropZones zones;
    public JComponent component;
    /**
     * The constructor never sets this, so it starts false and the owner tab copies until it is
     * switched on.
     */
    public boolean inPlace;

	public DnDTargetAddDelRoot(RootDropZones zones, JComponent component) {
		this.zones = zones;
		this.component = component;
	}

	@Override
	public void cleanUpOnLeave() {
	}

	@Override
	public void updateDraggedImage(Image image, Point dropPoint, Point imageOffset) {
	}

	@Override
    public void drop(DnDEvent event) {
	    // Only the owner tab with inPlace removes roots; every other case copies the nodes with
	    // confirmation.
	    if (zones.isOwner) {
            if (inPlace) {
                moveDraggedNodes(event);
            } else {
                copyDraggedNodes(event);
            }
        } else {
            new NodeMoveChecker(zones.tab)
                    .setNodes(getDraggedNodes(event))
                    .setCopy(true)
                    .setConfirm(true)
                    .execute();
        }
    }

	@Override
	public boolean update(DnDEvent event) {
        // The outline is inset by one pixel on each side, so a 200 by 30 component is highlighted
        // as (1, 1, 198, 28).
        event.setHighlighting(new RelativeRectangle(component, new Rectangle(1, 1,
				component.getWidth() - 2, component.getHeight() - 2)),
			DnDEvent.DropTargetHighlightingType.RECTANGLE
		);
		// Drops are accepted whatever is being dragged; a drag with no VpTreeNodes leads to an
		// empty node list at drop time.
		event.setDropPossible(true);
		return false;
	}

    void moveDraggedNodes(DnDEvent event) {
        ArrayList<VpTreeNode> srcNodes = getDraggedNodes(event);
        // only nodes that are listed as roots can be taken out
        for (int i = srcNodes.size()-1; i >= 0; i--) {
            VpTreeNode node = srcNodes.get(i);
            if (!zones.tab.model.isRootListed(node)) {
                srcNodes.remove(i);
            }
        }
        // When none of the dragged nodes is a listed root, the selection state is left untouched.
        if (srcNodes.size() == 0) {
            return;
        }

		ProjectTreeModel model = zones.tab.model;
        // The selected row is kept across the removals, and restored when they clear the selection.
        zones.tab.stateSaver.captureSelectionRow();
        for (VpTreeNode srcNode: srcNodes) {
            model.removeRoot(srcNode);
        }
        zones.tab.stateSaver.restoreSelectionRow();
    }

    void copyDraggedNodes(DnDEvent event) {
        new NodeMoveChecker(zones.tab)
                .setNodes(getDraggedNodes(event))
                .setCopy(true)
                .setConfirm(true)
                .execute();
    }

	@NotNull
    static ArrayList<VpTreeNode> getDraggedNodes(DnDEvent event) {
		ArrayList<VpTreeNode> nodes = new ArrayList<>();
		// Only TreeNodesTransferable attachments are read; other attachments, a null node array
		// and non-VpTreeNode entries all yield an empty or shorter list, never null.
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
}
