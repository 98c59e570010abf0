package com.obterio.armory.action.toolbar;

import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.obterio.armory.HostFixture;
import com.obterio.armory.preview.ArmoryProjectController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JWindow;

/** The Armory window's header toolbar and the popups it opens, as a user reaches them (helpers for the event thread unless said). */
public final class ToolbarUi {
    /** Shows the tool window (as its stripe button does) and clicks the header toolbar's button with this tooltip (any thread). */
    public static void click(ArmoryProjectController c, String tip) throws Exception {
        HostFixture.edt(() -> { c.toolWindow.show(null); button(c.panelHolder.header, tip).doClick(); return null; });
    }

    public static ActionButton button(Container root, String tip) {
        for (ActionButton b : all(root, ActionButton.class))
            if (tip.equals(b.getToolTipText())) return b;
        return null;
    }

    public static <T> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** The showing popup window with a label of this text (its title), or null. */
    public static JWindow popup(String title) {
        return popup(JLabel.class, title);
    }

    public static JWindow popup(Class<? extends Component> type, String text) {
        for (Window w : Window.getWindows())
            if (w instanceof JWindow && w.isShowing() && HostFixture.find(w, type, text) != null) return (JWindow) w;
        return null;
    }

    public static void key(Component target, int code, int modifiers) {
        target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, KeyEvent.CHAR_UNDEFINED));
    }
}
