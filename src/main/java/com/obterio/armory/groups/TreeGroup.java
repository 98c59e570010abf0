package com.obterio.armory.groups;

import com.obterio.armory.layout.LayoutMode;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;

import java.util.ArrayList;

/**
 * One workspace: its tabs in column order, the layout mode that shows them and its active tree.
 * Only the current group's layout panel is visible.
 */
public class TreeGroup {
    public SourceLoader loader;
    public ArmoryProjectController controller;
    public ArrayList<ArmoryTab> tabs = new ArrayList<>();
    public LayoutMode layout;
    /**
     * The tree last activated or focused in this group; null until one is.
     */
    public VPTree activeTree;

    /**
     * The group starts without tabs and is not yet in the loader's list. Its layout panel is added
     * hidden to the panel holder.
     */
    public TreeGroup(SourceLoader loader) {
        this.loader = loader;
        this.controller = loader.controller;
        this.layout = LayoutMode.create(this, null);
    }

    /**
     * Adds this new group to the loader, with one tab.
     */
    public void init() {
        this.loader.groups.add(this);
        this.controller.panelHolder.insertItem(-1, false, this);
    }

    /**
     * Makes this the current group, shows its layout and activates its active tree, or its first
     * one. The group must have a tab.
     */
    public void select() {
        this.loader.setCurrentGroup(this);
        refreshLayout();
        VPTree tree = this.activeTree != null ? this.activeTree : this.tabs.get(0).tree;
        tree.activate();
    }

    public void refreshLayout() {
        this.layout.showOnly();
    }

    /**
     * Removes the tabs and the layout panel. The group must not be current.
     */
    public void dispose() {
        for (ArmoryTab tab : new ArrayList<>(this.tabs)) {
            this.controller.panelHolder.removeItem(tab, false);
        }
        this.layout.detach();
    }
}
