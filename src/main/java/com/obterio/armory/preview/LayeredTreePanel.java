/*
 * Owns the layered pane that hosts a project's tree view. The pane starts with an empty
 * placeholder, and setupLayout replaces it with a content panel (header on top, tree container in
 * the centre, side strip on the east) and a wait overlay in front of it. The class also inserts
 * and removes ArmoryTab items in a TreeGroup, keeping the group's tab list and its layout in step.
 * Its overlay methods disable or enable the trees of the current group. It registers itself on the
 * controller as panelHolder, and setupLayout reads the controller's treePanelHolder.
 */
package com.obterio.armory.preview;

import com.intellij.ide.dnd.DnDManager;
import com.intellij.ui.IdeBorderFactory;
import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class LayeredTreePanel {
    public ArmoryProjectController owner;
    public JLayeredPane layers;
    public JPanel placeholder;
    public JPanel contentPanel;
    public JPanel treeContainer;
    public TreeHeaderPanel header;
    public JPanel waitPanel;

    public LayeredTreePanel(ArmoryProjectController owner) {
        this.owner = owner;
        // The controller can reach this panel from the moment it is constructed.
        owner.panelHolder = this;
        this.placeholder = new JPanel();
        this.layers = new ContentLayeredPane(this);
        // A component with a mouse listener receives the mouse events at its location, so these
        // do-nothing listeners keep clicks from passing through to whatever lies underneath.
        this.layers.addMouseListener(TreeNodeUtil.NO_OP_MOUSE_LISTENER);
        this.layers.addMouseMotionListener(TreeNodeUtil.NO_OP_MOUSE_LISTENER);
        this.layers.add(this.placeholder);
    }

    /**
     * Replaces the placeholder with the real content and the wait overlay. It needs the owner's
     * treePanelHolder to exist already.
     */
    public void setupLayout() {
        // The placeholder is removed and set to null, and ContentLayeredPane.doLayout checks that
        // null, so it stops sizing the placeholder.
        this.layers.removeAll();
        this.placeholder = null;
        this.contentPanel = new TwoPaneViewPanel(this);
        this.contentPanel.setVisible(false);
        this.contentPanel.addMouseListener(TreeNodeUtil.NO_OP_MOUSE_LISTENER);
        this.contentPanel.addMouseMotionListener(TreeNodeUtil.NO_OP_MOUSE_LISTENER);
        this.waitPanel = new JPanel();
        this.waitPanel.addMouseListener(TreeNodeUtil.NO_OP_MOUSE_LISTENER);
        this.waitPanel.addMouseMotionListener(TreeNodeUtil.NO_OP_MOUSE_LISTENER);
        this.waitPanel.setVisible(false);
        // The overlay can hold focus while it is shown, because setWaitVisible requests focus for
        // it, and Tab presses do not move focus away from it.
        this.waitPanel.setFocusable(true);
        this.waitPanel.setFocusTraversalKeysEnabled(false);
        this.layers.add(this.contentPanel);
        this.layers.add(this.waitPanel);
        // The overlay sits in front, so when it is shown it covers the content and takes its mouse
        // events.
        this.layers.moveToFront(this.waitPanel);
        this.contentPanel.setLayout(new BorderLayout(0, 0));
        // The tree container is the controller's existing panel, reused here and given
        // FullSizeLayout so that each child fills it.
        this.treeContainer = this.owner.treePanelHolder.contentPanel;
        this.treeContainer.setLayout(new FullSizeLayout());
        this.treeContainer.setBorder(IdeBorderFactory.createBorder(0));
        this.contentPanel.add(this.treeContainer, BorderLayout.CENTER);
        this.header = new TreeHeaderPanel(this.owner);
        this.contentPanel.add(this.header, BorderLayout.NORTH);
        // The holder has no layout manager, so the size set on the side component is kept.
        // BorderLayout gives the east slot the holder's preferred width of zero.
        JPanel panel = new JPanel(null);
        this.owner.treePanelHolder.sideComponent.setSize(2222, 22222);
        panel.add(this.owner.treePanelHolder.sideComponent);
        panel.setPreferredSize(new Dimension(0, 10));
        this.contentPanel.add(panel, BorderLayout.EAST);
        // Laying out now gives the new children their bounds at once instead of on the next layout
        // pass.
        this.layers.doLayout();
        DnDManager.getInstance().registerTarget(new NoOpDropTarget(), this.contentPanel);
    }

    /**
     * Passes update=false for every tab, so no revalidate or repaint happens here.
     */
    public void removeAllItems() {
        for (ArmoryTab item : this.owner.getPanels()) {
            removeItem(item, false);
        }
    }

    /**
     * Makes the content visible and rebuilds the overlay as one padded label, but leaves the
     * overlay hidden; setWaitVisible(true) is what shows it.
     */
    void showWaitMessage() {
        this.contentPanel.setVisible(true);
        this.waitPanel.setVisible(false);
        this.waitPanel.removeAll();
        this.waitPanel.setLayout(new BorderLayout());
        JLabel label = new JLabel("Wait...");
        label.setBorder(new EmptyBorder(16, 32, 16, 32));
        this.waitPanel.add(label, BorderLayout.CENTER);
    }

    public ArmoryTab insertItem(int index, boolean focus) {
        return insertItem(index, focus, null);
    }

    public ArmoryTab insertItem(int index) {
        return insertItem(index, false, null);
    }

    /**
     * A null group means the current group, and index -1 appends: with three tabs the new one goes
     * in at index 3. The tab is added to the list first and then to the group's layout at the same
     * index, so the two stay aligned.
     */
    public ArmoryTab insertItem(int index, boolean focus, TreeGroup group) {
        if (group == null) {
            group = this.owner.sourceLoader.getCurrentGroup();
        }
        if (index == -1) {
            index = group.tabs.size();
        }
        ArmoryTab created = new ArmoryTab(group);
        group.tabs.add(index, created);
        group.layout.insert(created, index, focus);
        return created;
    }

    /**
     * Does nothing when the item is not in its group's tab list.
     */
    public void removeItem(ArmoryTab item, boolean update) {
        TreeGroup group = item.group;
        boolean currentGroup = this.owner.sourceLoader.getCurrentGroup() == group;
        int index = group.tabs.indexOf(item);
        if (index != -1) {
            // the removed tab was active: activate its neighbour instead
            if (this.owner.getCurrentItem() == item.tree) {
                // The next tab is preferred and the previous one is the fallback. Removing index 2
                // of three tabs activates index 1, and removing the only tab activates nothing
                // because j becomes -1.
                int j = index + 1;
                if (j >= group.tabs.size()) {
                    j = index - 1;
                }
                if (j != -1) {
                    ArmoryTab neighbour = group.tabs.get(j);
                    VPTree neighbourTree = neighbour.tree;
                    neighbourTree.forceActivate = true;
                    neighbourTree.activate();
                }
            }
            group.tabs.remove(item);
            // The index found before the removal is passed to the layout so it drops the matching
            // slot.
            group.layout.remove(index, item);
            // Disposal comes after both removals, so the item is no longer listed when it is torn
            // down.
            item.dispose();
            if (update) {
                group.layout.getPanel().revalidate();
                group.layout.getPanel().repaint();
            }
        }
    }

    /**
     * Showing the overlay gives it focus and disables only the current group's trees. Hiding it
     * enables those trees again and activates the current tree, if there is one.
     */
    public void setWaitVisible(boolean visible) {
        if (visible) {
            this.waitPanel.setVisible(true);
            this.waitPanel.requestFocus();
            for (ArmoryTab panel : this.owner.sourceLoader.getCurrentGroup().tabs) {
                panel.tree.setEnabled(false);
            }
            this.waitPanel.repaint();
            return;
        }
        this.waitPanel.setVisible(false);
        for (ArmoryTab panel : this.owner.sourceLoader.getCurrentGroup().tabs) {
            panel.tree.setEnabled(true);
        }
        VPTree current = this.owner.getCurrentItem();
        if (current != null) {
            current.activate();
        }
    }

    /**
     * The waiting state is read from the overlay's visibility, so there is no separate flag to
     * keep in step.
     */
    public boolean isWaiting() {
        return this.waitPanel.isVisible();
    }
}
