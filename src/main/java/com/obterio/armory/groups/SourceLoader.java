package com.obterio.armory.groups;

import com.intellij.util.EventDispatcher;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.ui.TreeStateStore;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;

/**
 * The tree groups (workspaces) of one controller and which of them is current. Saved tabs name
 * their group by its index in groups.
 */
public class SourceLoader {
    public ArmoryProjectController controller;
    public ArrayList<TreeGroup> groups = new ArrayList<>();
    private TreeGroup currentGroup;
    private final EventDispatcher<ChangeListener> dispatcher = EventDispatcher.create(ChangeListener.class);

    /**
     * Registers itself as the controller's source loader.
     */
    public SourceLoader(ArmoryProjectController controller) {
        this.controller = controller;
        controller.sourceLoader = this;
    }

    /**
     * Creates one group per group index found in the saved tree state, at least one, so that
     * TreeStateStore finds the group of every saved tab.
     */
    public void load() {
        int count = 1;
        Element state = this.controller.projectState.treesState;
        if (state != null) {
            for (Element tree : (List<Element>) state.getChildren(TreeStateStore.TAG_TREE)) {
                try {
                    count = Math.max(count, Integer.parseInt(tree.getAttributeValue("ws")) + 1); }
                catch (Exception ex) {}
            }
        }
        for (int index = 0; index < count; index++) {
            this.groups.add(new TreeGroup(this));
        }
    }

    /**
     * Gives each group without tabs a first tab, then selects the group saved as current, or the
     * first one.
     */
    public void start() {
        for (TreeGroup group : this.groups) {
            if (group.tabs.isEmpty()) {
                this.controller.panelHolder.insertItem(-1, false, group);
            }
        }
        int index = this.controller.projectState.currentGroup;
        if (index < 0 || index >= this.groups.size()) {
            index = 0;
        }
        this.groups.get(index).select();
    }

    /**
     * Keeps the index of the current group in the project state.
     */
    public void stop() {
        this.controller.projectState.currentGroup = this.groups.indexOf(this.currentGroup);
    }

    /**
     * Null until start has selected a group.
     */
    public TreeGroup getCurrentGroup() {
        return this.currentGroup;
    }

    void setCurrentGroup(TreeGroup group) {
        this.currentGroup = group;
        this.dispatcher.getMulticaster().stateChanged(new ChangeEvent(this));
    }

    /**
     * The listener is told each time another group becomes current.
     */
    public void addChangeListener(@NotNull ChangeListener listener) {
        this.dispatcher.addListener(listener);
    }
}
