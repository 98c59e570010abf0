// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm.ex;

import com.intellij.host.PluginXml;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowAnchor;
import com.intellij.openapi.wm.ToolWindowFactory;
import com.intellij.openapi.wm.ToolWindowManager;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.jdom.Element;

/**
 * The tool windows of one project. Each anchor has a side panel for the frame: a stripe with a
 * toggle button per window and the one visible window of that side. TOP windows share the bottom side.
 */
public class ToolWindowManagerEx extends ToolWindowManager {
    private static Component lastFocused;
    private final Project project;
    private final Map<String, ToolWindowEx> windows = new LinkedHashMap<>();
    private final Map<ToolWindowAnchor, JPanel> sides = new EnumMap<>(ToolWindowAnchor.class);

    static {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", e -> {
            if (e.getNewValue() != null)
                lastFocused = (Component) e.getNewValue();
        });
    }

    /** Registers the {@code <toolWindow id anchor factoryClass>} extensions; their factories fill them when first shown. */
    public ToolWindowManagerEx(Project project) {
        this.project = project;
        for (ToolWindowAnchor anchor : ToolWindowAnchor.values())
            sides.put(anchor, new JPanel(new BorderLayout()));
        for (Element e : PluginXml.extensions("toolWindow")) {
            ToolWindowEx window = (ToolWindowEx) registerToolWindow(e.getAttributeValue("id"), false,
                    ToolWindowAnchor.fromText(e.getAttributeValue("anchor", "left")));
            window.init = () -> ((ToolWindowFactory) PluginXml.create(e.getAttributeValue("factoryClass"))).createToolWindowContent(project, window);
        }
    }

    /**
     * This stub ignores canCloseContent, while in IntelliJ it decides whether the user can close
     * the window's contents.
     */
    public ToolWindow registerToolWindow(String id, boolean canCloseContent, ToolWindowAnchor anchor) {
        ToolWindowEx window = new ToolWindowEx(this, id, anchor);
        windows.put(id, window);
        update();
        return window;
    }

    /**
     * This stub only drops the window from the map and rebuilds the sides, while IntelliJ also
     * disposes the window when it is unregistered.
     */
    public void unregisterToolWindow(String id) {
        windows.remove(id);
        update();
    }

    public ToolWindow getToolWindow(String id) {
        return windows.get(id);
    }

    public String[] getToolWindowIds() {
        return windows.keySet().toArray(new String[0]);
    }

    public void activateEditorComponent() {
        Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
        if (editor != null) {
            focused(editor.getContentComponent());
            editor.getContentComponent().requestFocusInWindow();
        }
    }

    public void invokeLater(Runnable runnable) {
        SwingUtilities.invokeLater(runnable);
    }

    /** The side panel of this anchor (for the frame). */
    public JComponent getSide(ToolWindowAnchor anchor) {
        // This stub has no top stripe, so TOP windows sit on the bottom side, while IntelliJ gives
        // TOP windows their own stripe above the editor.
        return sides.get(anchor == ToolWindowAnchor.TOP ? ToolWindowAnchor.BOTTOM : anchor);
    }

    Component lastFocused() {
        return lastFocused;
    }

    void focused(Component component) {
        lastFocused = component;
    }

    boolean hasFocus(Component window) {
        return lastFocused != null && SwingUtilities.isDescendingFrom(lastFocused, window);
    }

    /** Makes {@code window} the visible one of its side. */
    void shown(ToolWindowEx window) {
        for (ToolWindowEx other : windows.values())
            if (other != window && getSide(other.getAnchor()) == getSide(window.getAnchor()))
                other.hide(null);
        update();
    }

    /** Rebuilds the side panels from the windows' anchors, availability and visibility. */
    void update() {
        for (ToolWindowAnchor anchor : new ToolWindowAnchor[]{ToolWindowAnchor.LEFT, ToolWindowAnchor.RIGHT, ToolWindowAnchor.BOTTOM}) {
            JPanel side = sides.get(anchor);
            side.removeAll();
            JToolBar stripe = new JToolBar(anchor == ToolWindowAnchor.BOTTOM ? JToolBar.HORIZONTAL : JToolBar.VERTICAL);
            stripe.setFloatable(false);
            for (ToolWindowEx window : windows.values()) {
                if (getSide(window.getAnchor()) != side)
                    continue;
                JToggleButton button = new JToggleButton(window.getId(), window.getIcon(), window.isVisible());
                button.addActionListener(e -> {
                    if (window.isVisible())
                        window.hide(null);
                    else
                        window.activate(null);
                });
                stripe.add(button);
                if (window.isVisible())
                    side.add(window.getComponent(), BorderLayout.CENTER);
            }
            side.add(stripe, anchor == ToolWindowAnchor.LEFT ? BorderLayout.WEST : anchor == ToolWindowAnchor.RIGHT ? BorderLayout.EAST : BorderLayout.SOUTH);
            side.revalidate();
            side.repaint();
            for (Container c = side.getParent(); c != null; c = c.getParent())
                if (c instanceof JSplitPane)
                    ((JSplitPane) c).resetToPreferredSizes();
        }
    }
}
