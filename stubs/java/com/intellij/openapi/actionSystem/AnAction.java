// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.DataManager;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

public abstract class AnAction {
    private final Presentation templatePresentation = new Presentation();
    private ShortcutSet shortcutSet = new CustomShortcutSet();

    public AnAction() {
    }

    public AnAction(Icon icon) {
        this(null, null, icon);
    }

    public AnAction(String text) {
        this(text, null, null);
    }

    public AnAction(String text, String description, Icon icon) {
        templatePresentation.setText(text);
        templatePresentation.setDescription(description);
        templatePresentation.setIcon(icon);
    }

    public abstract void actionPerformed(AnActionEvent e);

    public void update(AnActionEvent e) {
    }

    public void beforeActionPerformedUpdate(AnActionEvent e) {
        update(e);
    }

    public final Presentation getTemplatePresentation() {
        return templatePresentation;
    }

    public ShortcutSet getShortcutSet() {
        return shortcutSet;
    }

    public final void setShortcutSet(ShortcutSet shortcutSet) {
        this.shortcutSet = shortcutSet;
    }

    /** Binds the keyboard shortcuts to this action while the focus is inside {@code component}. */
    public final void registerCustomShortcutSet(ShortcutSet set, JComponent component) {
        setShortcutSet(set);
        String key = bindingKey();
        component.getActionMap().put(key, new AbstractAction() {
            private AnActionEvent event;

            @Override
            public boolean isEnabled() {
                AWTEvent current = EventQueue.getCurrentEvent();
                event = new AnActionEvent(current instanceof InputEvent ? (InputEvent) current : null,
                        DataManager.getInstance().getDataContext(component), ActionPlaces.KEYBOARD_SHORTCUT,
                        getTemplatePresentation().clone(), ActionManager.getInstance(), 0);
                beforeActionPerformedUpdate(event);
                return event.getPresentation().isEnabled() && event.getPresentation().isVisible();
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                AnAction.this.actionPerformed(event);
            }
        });
        // As in the shortcut dispatch of ActionManager, only the first keystroke is put in the
        // input map, so a two-keystroke shortcut triggers on its first key, unlike the platform.
        for (Shortcut shortcut : set.getShortcuts())
            if (shortcut instanceof KeyboardShortcut)
                component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                        .put(((KeyboardShortcut) shortcut).getFirstKeyStroke(), key);
    }

    public final void unregisterCustomShortcutSet(JComponent component) {
        String key = bindingKey();
        InputMap map = component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        if (map.keys() != null)
            for (KeyStroke stroke : map.keys())
                if (key.equals(map.get(stroke)))
                    map.remove(stroke);
        component.getActionMap().remove(key);
    }

    private String bindingKey() {
        return "AnAction@" + System.identityHashCode(this);
    }
}
