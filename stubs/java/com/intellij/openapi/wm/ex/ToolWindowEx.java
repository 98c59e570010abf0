// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm.ex;

import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPlaces;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.ui.content.Content;
import com.intellij.ui.content.ContentManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/** A tool window of the host frame: a title bar (with the gear button) over its content manager's component. */
public class ToolWindowEx implements ToolWindow {
    private final ToolWindowManagerEx manager;
    private final String id;
    private final ContentManager contentManager = new ContentManager();
    private final JPanel panel = new JPanel(new BorderLayout());
    private final ToolWindowAnchor anchor;
    private Icon icon;
    private boolean visible;
    private boolean useLastFocusedOnActivation = true;
    private ActionGroup gearActions;
    /** Fills the window from its factory when it is first shown. */
    Runnable init;

    ToolWindowEx(ToolWindowManagerEx manager, String id, ToolWindowAnchor anchor) {
        this.manager = manager;
        this.id = id;
        this.anchor = anchor;
        JPanel title = new JPanel(new BorderLayout());
        title.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 2));
        title.add(new JLabel(id), BorderLayout.CENTER);
        JButton gear = new JButton("\u2699");
        gear.setToolTipText("Options");
        gear.addActionListener(e -> {
            if (gearActions != null)
                ActionManager.getInstance().createActionPopupMenu(ActionPlaces.UNKNOWN, gearActions).getComponent().show(gear, 0, gear.getHeight());
        });
        title.add(gear, BorderLayout.EAST);
        panel.add(title, BorderLayout.NORTH);
        panel.add(contentManager.getComponent(), BorderLayout.CENTER);
        // wide enough for the plug-in's registration form, the first thing it shows
        panel.setPreferredSize(new Dimension(660, 260));
    }

    public String getId() {
        return id;
    }

    public ContentManager getContentManager() {
        return contentManager;
    }

    public JComponent getComponent() {
        return panel;
    }

    public void activate(Runnable runnable) {
        activate(runnable, true);
    }

    /**
     * Shows the window and moves the focus into it: to the component last focused in it, if it
     * has one and uses it, else to its selected content's preferred component.
     */
    public void activate(Runnable runnable, boolean autoFocusContents) {
        show(null);
        Content content = contentManager.getSelectedContent();
        Component focus = useLastFocusedOnActivation && manager.hasFocus(panel) ? manager.lastFocused()
                : content != null ? content.getPreferredFocusableComponent() : panel;
        manager.focused(focus);
        focus.requestFocusInWindow();
        if (runnable != null)
            SwingUtilities.invokeLater(runnable);
    }

    public void show(Runnable runnable) {
        visible = true;
        if (init != null) {
            Runnable fill = init;
            init = null;
            fill.run();
        }
        manager.shown(this);
        if (runnable != null)
            runnable.run();
    }

    public void hide(Runnable runnable) {
        visible = false;
        manager.update();
        if (runnable != null)
            runnable.run();
    }

    public boolean isVisible() {
        return visible;
    }

    /** Whether the focus is (or, while the host has none, was last) in this window. */
    public boolean isActive() {
        return visible && manager.hasFocus(panel);
    }

    /** Whether the window is registered. */
    public boolean isAvailable() {
        return manager.getToolWindow(id) == this;
    }

    public ToolWindowAnchor getAnchor() {
        return anchor;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        manager.update();
    }

    public void setUseLastFocusedOnActivation(boolean use) {
        useLastFocusedOnActivation = use;
    }

    /** The actions of the title bar's gear button. */
    public void setAdditionalGearActions(ActionGroup actions) {
        gearActions = actions;
    }
}
