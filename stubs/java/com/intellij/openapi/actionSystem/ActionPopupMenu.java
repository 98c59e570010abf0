// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.InputEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/** A Swing popup menu rebuilt from the group, in the data context of its invoker, each time it is shown. */
public final class ActionPopupMenu {
    private final JPopupMenu menu = new JPopupMenu();

    ActionPopupMenu(String place, ActionGroup group) {
        menu.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                menu.removeAll();
                AnActionEvent event = new AnActionEvent(null, DataManager.getInstance().getDataContext(menu.getInvoker()),
                        place, group.getTemplatePresentation().clone(), ActionManager.getInstance(), 0);
                group.update(event);
                fill(menu, group, event);
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
    }

    public JPopupMenu getComponent() {
        return menu;
    }

    /** Adds the visible children after updating each: popup groups as submenus, other groups inline. */
    private static void fill(JPopupMenu menu, ActionGroup group, AnActionEvent groupEvent) {
        ActionManager manager = ActionManager.getInstance();
        for (AnAction action : group.getChildren(groupEvent)) {
            if (action instanceof Separator) {
                // Only a separator after an item is added, so leading and doubled separators are
                // dropped; a trailing one is kept in this stub, whereas the IntelliJ platform also
                // removes separators left at the end of a menu.
                if (menu.getComponentCount() > 0 && !(menu.getComponent(menu.getComponentCount() - 1) instanceof JPopupMenu.Separator))
                    menu.addSeparator();
                continue;
            }
            AnActionEvent e = new AnActionEvent(null, groupEvent.getDataContext(), groupEvent.getPlace(),
                    action.getTemplatePresentation().clone(), manager, 0);
            action.update(e);
            Presentation p = e.getPresentation();
            if (!p.isVisible())
                continue;
            if (action instanceof ActionGroup && !((ActionGroup) action).isPopup()) {
                fill(menu, (ActionGroup) action, e);
                continue;
            }
            JMenuItem item = action instanceof ActionGroup ? new JMenu(p.getText())
                    : action instanceof ToggleAction ? new JCheckBoxMenuItem(p.getText(), Boolean.TRUE.equals(p.getClientProperty(ToggleAction.SELECTED_PROPERTY)))
                    : new JMenuItem(p.getText());
            item.setIcon(p.getIcon());
            item.setToolTipText(p.getDescription());
            item.setEnabled(p.isEnabled());
            if (action instanceof ActionGroup) {
                fill(((JMenu) item).getPopupMenu(), (ActionGroup) action, e);
            } else {
                for (Shortcut shortcut : action.getShortcutSet().getShortcuts())
                    if (shortcut instanceof KeyboardShortcut) {
                        item.setAccelerator(((KeyboardShortcut) shortcut).getFirstKeyStroke());
                        break;
                    }
                item.addActionListener(ev -> {
                    AWTEvent current = EventQueue.getCurrentEvent();
                    manager.performWithUpdate(action, new AnActionEvent(current instanceof InputEvent ? (InputEvent) current : null,
                            e.getDataContext(), e.getPlace(), p, manager, ev.getModifiers()));
                });
            }
            menu.add(item);
        }
    }
}
