// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.project.Project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

/** A popup shown as a window with its title on top; Escape and (if asked) losing the focus to another application cancel it. */
public class JBPopup {
    /**
     * Sizes and locations kept here last only for the running session, whereas the platform stores
     * them under the dimension key across restarts.
     */
    private static final Map<String, Rectangle> savedBounds = new HashMap<>();

    private final ComponentPopupBuilder builder;
    private JWindow window;
    private boolean disposed;
    /** Runs once after the popup is cancelled. */
    Runnable onCancel;

    JBPopup(ComponentPopupBuilder builder) {
        this.builder = builder;
    }

    /**
     * The project argument is ignored here; the popup is centered on whichever window is active.
     */
    public void showCenteredInCurrentWindow(Project project) {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        show(active, active);
    }

    public void showInCenterOf(Component component) {
        show(SwingUtilities.getWindowAncestor(component), component);
    }

    private void show(Window owner, Component centerOf) {
        window = new JWindow(owner);
        window.setFocusableWindowState(builder.focusable);
        window.addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent e) {
                if (builder.cancelOnWindowDeactivation && e.getOppositeWindow() == null)
                    cancel();
            }
        });
        window.getRootPane().registerKeyboardAction(e -> cancel(), KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        if (builder.title != null)
            window.getContentPane().add(new JLabel(builder.title), BorderLayout.NORTH);
        window.getContentPane().add(builder.content);
        window.pack();
        Rectangle bounds = builder.dimensionKey == null ? null : savedBounds.get(builder.dimensionKey);
        if (bounds != null)
            window.setBounds(bounds);
        else
            window.setLocationRelativeTo(centerOf);
        window.setVisible(true);
        if (builder.requestFocus && builder.preferredFocus != null)
            builder.preferredFocus.requestFocusInWindow();
    }

    /** Closes the popup unless the cancel callback refuses. */
    public void cancel() {
        if (disposed || builder.cancelCallback != null && !builder.cancelCallback.compute())
            return;
        disposed = true;
        if (window != null) {
            if (builder.dimensionKey != null)
                savedBounds.put(builder.dimensionKey, window.getBounds());
            window.dispose();
        }
        if (onCancel != null)
            onCancel.run();
    }

    public boolean isDisposed() {
        return disposed;
    }

    public boolean isVisible() {
        return window != null && window.isVisible();
    }
}
