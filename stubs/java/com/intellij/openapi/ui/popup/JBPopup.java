// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** A popup shown as a non-modal dialog; Escape, the close button and (if asked) deactivation cancel it. */
public class JBPopup {
    private static final Map<String, Rectangle> savedBounds = new HashMap<>();

    private final ComponentPopupBuilder builder;
    private JDialog window;
    private boolean disposed;
    /** Runs once after the popup is cancelled. */
    Runnable onCancel;

    JBPopup(ComponentPopupBuilder builder) {
        this.builder = builder;
    }

    public void showCenteredInCurrentWindow(Project project) {
        Window active = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        show(active, active);
    }

    public void showInCenterOf(Component component) {
        show(SwingUtilities.getWindowAncestor(component), component);
    }

    private void show(Window owner, Component centerOf) {
        window = new JDialog(owner, builder.title);
        window.setResizable(builder.resizable);
        window.setFocusableWindowState(builder.focusable);
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }

            @Override
            public void windowDeactivated(WindowEvent e) {
                if (builder.cancelOnWindowDeactivation)
                    cancel();
            }
        });
        window.getRootPane().registerKeyboardAction(e -> cancel(), KeyStroke.getKeyStroke("ESCAPE"), JComponent.WHEN_IN_FOCUSED_WINDOW);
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
