/*
 * Creates three hidden drop zones for a tab. One sits in the header grid beside the caption, and
 * the other two sit on the west and east edges. Each zone has padding and an animated dashed
 * border, and the constructor registers its own drag-and-drop target with the IDE DnDManager.
 * activate shows the zones when a drag starts and deactivate hides them again. unregisterTargets
 * removes the registrations when the tab is disposed.
 */
package com.obterio.armory.tree;

import com.intellij.ide.dnd.DnDManager;
import com.intellij.ui.JBColor;
import com.obterio.armory.tree.dnd.DnDTargetAddDelRoot;
import com.obterio.armory.tree.dnd.DnDTargetNewTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Drop zones shown in a tree tab during drag-n-drop: add or remove roots, or create a new tree on either side.
 *
 */
public class RootDropZones {

    /**
     * Width for the zones on edges.
     */
    public static int DROP_ZONE_WIDTH = 14;

    public static String ADD_ROOT_LABEL = "Add Root";

    public static String REMOVE_ROOT_LABEL = "Remove Root";

    /**
     * Owner component
     */
    public ArmoryTab tab;

    private JLabel leftZone;
    private JLabel rightZone;
    private JLabel centerZone;

    private DnDTargetAddDelRoot centerTarget;
    private DnDTargetNewTree leftTarget;
    private DnDTargetNewTree rightTarget;

    private DnDManager dndManager;

    /**
     * Set by activate: true when the drag started in this tab.
     */
    public boolean isOwner;
    /**
     * Lets deactivate skip hiding and revalidating when the zones are not shown.
     */
    private boolean active;

    public RootDropZones(ArmoryTab tab) {
        this.tab = tab;

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        // Column 1 puts the center zone between the caption at column 0 and the header buttons,
        // which start at column 11.
        gbc.gridx = 1;
        centerZone = new ZoneLabel();
        tab.headerPanel.add(centerZone, gbc);

        leftZone = new ZoneLabel();
        // Width of 14 pixels. The height of 1 is stretched by the edge panel's BorderLayout.
        leftZone.setPreferredSize(new Dimension(DROP_ZONE_WIDTH, 1));
        tab.westPanel.add(leftZone, BorderLayout.WEST);

        rightZone = new ZoneLabel();
        rightZone.setPreferredSize(new Dimension(DROP_ZONE_WIDTH, 1));
        tab.eastPanel.add(rightZone, BorderLayout.EAST);

        leftZone.setVisible(false);
        centerZone.setVisible(false);
        rightZone.setVisible(false);

        centerZone.setOpaque(true);
        leftZone.setOpaque(true);
        rightZone.setOpaque(true);

        EmptyBorder padding = new EmptyBorder(3, 3, 3, 3);

        leftZone.setBorder(new CompoundBorder(padding,
                new AnimatedDashBorder(leftZone, JBColor.GRAY)));
        rightZone.setBorder(new CompoundBorder(padding,
                new AnimatedDashBorder(rightZone, JBColor.GRAY)));
        centerZone.setBorder(new CompoundBorder(padding,
                new AnimatedDashBorder(centerZone, JBColor.GRAY)));

        dndManager = DnDManager.getInstance();
        centerTarget = new DnDTargetAddDelRoot(this, centerZone);
        leftTarget = new DnDTargetNewTree(this, leftZone, false);
        // The boolean tells the right-side target apart from the left-side one.
        rightTarget = new DnDTargetNewTree(this, rightZone, true);

        dndManager.registerTarget(leftTarget, leftZone);
        dndManager.registerTarget(centerTarget, centerZone);
        dndManager.registerTarget(rightTarget, rightZone);
    }

    public void unregisterTargets() {
        // Each target is removed once and then set to null, so calling this again does nothing.
        if (dndManager == null) {
            return;
        }
        if (leftTarget != null) {
            dndManager.unregisterTarget(leftTarget, leftZone);
            leftTarget = null;
        }
        if (centerTarget != null) {
            dndManager.unregisterTarget(centerTarget, centerZone);
            centerTarget = null;
        }
        if (rightTarget != null) {
            dndManager.unregisterTarget(rightTarget, rightZone);
            rightTarget = null;
        }
    }

    /**
     * Reads this tab's own selection and skips group nodes. One listed root anywhere in it makes
     * the label "Remove Root". For example, a listed root A plus an unlisted node B gives "Remove
     * Root" with inPlace true. If every selected node is a group, or nothing is selected, it
     * returns early and the caption stays visible.
     */
    private void refreshLabel() {
        VpTreeNode[] selection = tab.tree.getSelectedNodes();
        if (selection == null) {
            return;
        }
        boolean canRemove = false;
        boolean isNewSelected = false;
        for (VpTreeNode n : selection) {
            if (n.isGroup()) {
                continue;
            }
            if (tab.model.isRootListed(n)) {
                canRemove = true;
            } else {
                isNewSelected = true;
            }
        }
        if (!canRemove && !isNewSelected) {
            return;
        }

        // Tells the center target whether the drop should remove roots rather than add them.
        centerTarget.inPlace = canRemove;

        if (canRemove) {
            centerZone.setText(REMOVE_ROOT_LABEL);
        } else {
            centerZone.setText(ADD_ROOT_LABEL);
        }
        tab.captionLabel.setVisible(false);
        centerZone.setVisible(true);
    }

    public void activate(ArmoryTab sourceTab) {
        active = true;
        if (sourceTab == tab) {
            isOwner = true;
            refreshLabel();
        } else {
            isOwner = false;
            // A drag that starts in another tab can only add roots here.
            centerZone.setText(ADD_ROOT_LABEL);
            tab.captionLabel.setVisible(false);
            centerZone.setVisible(true);
        }

        rightZone.setVisible(true);
        // Only the group's first tab shows a left zone, while every tab shows a right zone.
        if (tab.group.tabs.indexOf(tab) == 0) {
            leftZone.setVisible(true);
        }
        tab.panel.revalidate();
    }

    public void deactivate() {
        if (active) {
            active = false;
            tab.captionLabel.setVisible(true);
            leftZone.setVisible(false);
            centerZone.setVisible(false);
            rightZone.setVisible(false);
            tab.panel.revalidate();
        }
    }
}
