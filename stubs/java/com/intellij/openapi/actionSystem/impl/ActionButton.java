// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem.impl;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.InputEvent;

import javax.swing.JToggleButton;
import javax.swing.Timer;

/**
 * A Swing button for one action: a click runs update and then actionPerformed (the input event is the mouse event),
 * and while displayed the action's update runs every half second to refresh icon, tooltip, enabled state and selection.
 */
public class ActionButton extends JToggleButton {
    public static final int NORMAL = 0;
    public static final int POPPED = 1;
    public static final int PUSHED = -1;

    private final AnAction action;
    private final Presentation presentation;
    private final String place;
    private final Timer updater = new Timer(500, e -> refresh());
    private IdeaActionButtonLook look;

    public ActionButton(AnAction action, Presentation presentation, String place, Dimension minimumSize) {
        this.action = action;
        this.presentation = presentation;
        this.place = place;
        setMinimumSize(minimumSize);
        setMargin(new Insets(2, 2, 2, 2));
        setFocusable(false);
        setRolloverEnabled(true);
        addActionListener(e -> {
            AWTEvent current = EventQueue.getCurrentEvent();
            ActionManager.getInstance().performWithUpdate(action, new AnActionEvent(current instanceof InputEvent ? (InputEvent) current : null,
                    DataManager.getInstance().getDataContext(this), place, presentation, ActionManager.getInstance(), e.getModifiers()));
            refresh();
        });
        refreshFromPresentation();
    }

    public void setLook(IdeaActionButtonLook look) {
        this.look = look;
        setContentAreaFilled(look == null);
        setBorderPainted(look == null);
        repaint();
    }

    @Override
    public void addNotify() {
        super.addNotify();
        updater.start();
        refresh();
    }

    @Override
    public void removeNotify() {
        updater.stop();
        super.removeNotify();
    }

    /** Runs the action's update in this button's data context and shows the resulting presentation. */
    public void refresh() {
        action.update(new AnActionEvent(null, DataManager.getInstance().getDataContext(this), place, presentation,
                ActionManager.getInstance(), 0));
        refreshFromPresentation();
    }

    private void refreshFromPresentation() {
        setIcon(presentation.getIcon());
        setText(presentation.getIcon() == null ? presentation.getText() : null);
        setToolTipText(presentation.getText());
        setEnabled(presentation.isEnabled());
        setVisible(presentation.isVisible());
        setSelected(Boolean.TRUE.equals(presentation.getClientProperty(ToggleAction.SELECTED_PROPERTY)));
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (look != null) {
            int state = getModel().isPressed() || isSelected() ? PUSHED : getModel().isRollover() ? POPPED : NORMAL;
            look.paintBackground(g, this, state);
            look.paintBorder(g, this, state);
        }
        super.paintComponent(g);
    }
}
