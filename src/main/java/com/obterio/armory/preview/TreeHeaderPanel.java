/*
 * Builds the window's header as a BorderLayout panel and closes notifications for them as their
 * NotificationCallback. Notifications go into a vertical box at a chosen index and leave from
 * index 0, and each change revalidates so the header's height follows their count. The preview
 * panel comes from the controller's treePanelHolder, which must exist before the constructor runs.
 */
package com.obterio.armory.preview;

import com.intellij.openapi.actionSystem.ActionManager;
import com.obterio.armory.action.toolbar.VPToolbarActionSwitchLayout;
import com.obterio.armory.etc.preview.NotificationPanel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Top of the window: the toolbar, below it the notifications, and then the element
 * preview.
 */
public class TreeHeaderPanel extends JPanel implements NotificationCallback {
    /**
     * Passed as the action place for every toolbar button.
     */
    public static final String PLACE = "vpa.place.toolbar";
    /**
     * Toolbar actions registered in plugin.xml, in button order; the layout switch, which is bound
     * to the controller, follows the refresh button.
     */
    static final String[] ACTION_IDS = {
            "armory.toolbar.ShowSelectorList",
            "armory.toolbar.ShowHistoryList",
            "armory.toolbar.ShowProjectSwitcher",
            "armory.toolbar.ShowSortMenu",
            "armory.toolbar.ShowSettings",
            "armory.toolbar.ShowKeymap",
            "armory.toolbar.ShowHelp"};

    /**
     * Vertical box of notification panels; index 0 is the one dismiss removes.
     */
    final JPanel notifications;

    public TreeHeaderPanel(ArmoryProjectController owner) {
        super(new BorderLayout());
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        ActionManager actionManager = ActionManager.getInstance();
        // Buttons run Refresh, then the layout switch built on the controller, then ACTION_IDS in
        // array order.
        toolbar.add(TreeNodeUtil.createToolbarButton(actionManager.getAction("armory.toolbar.Refresh"), PLACE));
        toolbar.add(TreeNodeUtil.createToolbarButton(new VPToolbarActionSwitchLayout(owner), PLACE));
        for (String id : ACTION_IDS) {
            toolbar.add(TreeNodeUtil.createToolbarButton(actionManager.getAction(id), PLACE));
        }
        add(toolbar, BorderLayout.NORTH);
        this.notifications = new JPanel();
        this.notifications.setLayout(new BoxLayout(this.notifications, BoxLayout.Y_AXIS));
        add(this.notifications, BorderLayout.CENTER);
        add(owner.treePanelHolder.previewPanel, BorderLayout.SOUTH);
    }

    public void addNotification(NotificationPanel notification, int index) {
        // The index must lie in 0..count, or Container.add throws IllegalArgumentException.
        this.notifications.add(notification, index);
        revalidate();
    }

    /**
     * Closes the top notification.
     */
    public void dismiss(int exitCode) {
        // Needs at least one notification shown; exitCode is not used.
        this.notifications.remove(0);
        revalidate();
        // Repaints the area the removed panel covered.
        repaint();
    }
}
