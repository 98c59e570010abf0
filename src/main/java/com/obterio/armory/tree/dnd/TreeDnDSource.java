package com.obterio.armory.tree.dnd;

import com.intellij.ide.dnd.DnDAction;
import com.intellij.ide.dnd.DnDDragStartBean;
import com.intellij.ide.dnd.DnDSource;
import com.obterio.armory.tree.ArmoryTab;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.tree.TreeNode;

/**
 * Drags the selected nodes of a tree. While the drag lasts, the drop zones of every tab in the
 * tree's group are shown.
 */
public class TreeDnDSource implements DnDSource {
    final DnDSupport support;

    /**
     * Tabs whose drop zones were shown at drag start.
     */
    private ArrayList<ArmoryTab> activeTabs = new ArrayList<>();

    TreeDnDSource(DnDSupport support) {
        this.support = support;
    }

    public boolean canStartDragging(DnDAction action, Point dragOrigin) {
        TreeNode[] nodes = support.getSelectedTreeNodes();
        return nodes != null && nodes.length > 0;
    }

    public DnDDragStartBean startDragging(DnDAction action, Point dragOrigin) {
        ArmoryTab sourceTab = support.tree.holder;
        for (ArmoryTab tab : sourceTab.group.tabs) {
            tab.dropZones.activate(sourceTab);
            activeTabs.add(tab);
        }
        return new DnDDragStartBean(new TreeNodesTransferable(support.getSelectedTreeNodes()));
    }

    public void dragDropEnd() {
        cleanUp();
    }

    public void dropActionChanged(int gestureModifiers) {
    }

    /**
     * Hides the drop zones shown at drag start. A second call does nothing.
     */
    public void cleanUp() {
        for (ArmoryTab tab : activeTabs) {
            tab.dropZones.deactivate();
        }
        activeTabs.clear();
    }
}
