// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.actionSystem.impl.ActionButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** A row (or column) of {@link ActionButton}s for the group's children; separators become gaps. */
public class ActionToolbar {
    public static final Dimension DEFAULT_MINIMUM_BUTTON_SIZE = new Dimension(22, 22);

    private final JPanel panel;

    ActionToolbar(String place, ActionGroup group, boolean horizontal) {
        panel = new JPanel(horizontal ? new FlowLayout(FlowLayout.LEFT, 0, 0) : new GridLayout(0, 1));
        for (AnAction action : group.getChildren(null))
            panel.add(action instanceof Separator ? (horizontal ? Box.createHorizontalStrut(6) : Box.createVerticalStrut(6))
                    : new ActionButton(action, action.getTemplatePresentation().clone(), place, DEFAULT_MINIMUM_BUTTON_SIZE));
    }

    public JComponent getComponent() {
        return panel;
    }
}
