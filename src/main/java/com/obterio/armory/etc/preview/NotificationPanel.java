/*
 * Banner panel with a text label and a row of hyperlinks on its right, whose background follows
 * the editor scheme's notification color. Each link runs a Runnable through
 * ActionHyperlinkAdapter. addLink wraps an action id in an ActionRunnable, and performAction runs
 * a registered IDE action against this panel's data context.
 */
package com.obterio.armory.etc.preview;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.editor.colors.EditorColors;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.components.panels.HorizontalLayout;
import com.intellij.ui.components.panels.NonOpaquePanel;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.PlatformColors;
import com.intellij.util.ui.UIUtil;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public class NotificationPanel extends JPanel {

    protected final JLabel textLabel = new JLabel();
    /**
     * Holds the links added by addLinkAction, laid out left to right with a 5-pixel gap.
     */
    protected final JPanel actionPanel = new NonOpaquePanel(new HorizontalLayout(5));

    public NotificationPanel() {
        super(new BorderLayout());
        JPanel labelPanel = new NonOpaquePanel(new BorderLayout());
        labelPanel.add(BorderLayout.CENTER, textLabel);
        labelPanel.add(BorderLayout.EAST, actionPanel);
        labelPanel.setBorder(JBUI.Borders.empty(5, 10, 5, 10));
        add(BorderLayout.CENTER, labelPanel);
        setBorder(JBUI.Borders.empty(0, 10));
    }

    public void setText(String text) {
        textLabel.setText(text);
    }

    public NotificationPanel withText(@NotNull String text) {
        textLabel.setText(text);
        return this;
    }

    public NotificationPanel withIcon(@NotNull Icon icon) {
        textLabel.setIcon(icon);
        return this;
    }

    /**
     * The color is read from the global scheme on each call, so it tracks scheme changes; the
     * tooltip background is used when the scheme defines no notification color.
     */
    @Override public Color getBackground() {
        final Color color = EditorColorsManager.getInstance().getGlobalScheme().getColor(EditorColors.NOTIFICATION_BACKGROUND);
        return color == null ? UIUtil.getToolTipBackground() : color;
    }

    public HyperlinkLabel addLink(String text, @NonNls final String actionId) {
        return addLinkAction(text, new ActionRunnable(this, actionId));
    }

    public HyperlinkLabel addLinkAction(String text, Runnable action) {
        // The link's background is taken once, at creation, from getBackground.
        final HyperlinkLabel hyperlinkLabel = new HyperlinkLabel(text, PlatformColors.BLUE, getBackground(), PlatformColors.BLUE);
        hyperlinkLabel.addHyperlinkListener(new ActionHyperlinkAdapter(this, action));
        actionPanel.add(hyperlinkLabel);
        return hyperlinkLabel;
    }

    /**
     * actionId must name a registered action, since the result of getAction is used without a null
     * check.
     */
    protected void performAction(String actionId) {
        AnAction anAction = ActionManager.getInstance().getAction(actionId);
        AnActionEvent event =
            new AnActionEvent(null, DataManager.getInstance().getDataContext(this), "unknown", anAction.getTemplatePresentation(),
                ActionManager.getInstance(), 0);
        // The update pass runs first so the action can set its enabled and visible state;
        // actionPerformed runs only when both are true.
        anAction.beforeActionPerformedUpdate(event);
        anAction.update(event);
        if (event.getPresentation().isEnabled() && event.getPresentation().isVisible())
            anAction.actionPerformed(event);
    }
}
