package com.obterio.armory.action.node;

import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.awt.*;
import java.awt.event.*;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import javax.swing.*;
import javax.swing.tree.TreePath;

/** What the tests of this package do as a user of the first tree: rows, keys, clicks, menus, modal dialogs. */
final class NodeUi {
    static final int CTRL_ALT = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK;

    interface Step {
        void run() throws Exception;
    }

    /** Starts behind the gate and expands scripts and src/com/example in the first tree. */
    static VPTree openTree(Project project) throws Exception {
        VPTree tree = HostFixture.initialize(project).sourceLoader.getCurrentGroup().tabs.get(0).tree;
        for (String dir : new String[]{"scripts", "src", "com", "example", "Greeter.java"}) {
            HostFixture.waitFor(() -> path(tree, dir) != null, 10000);
            if (!dir.endsWith(".java")) edt(() -> tree.expandPath(path(tree, dir)));
        }
        return tree;
    }

    static void edt(Step step) throws Exception {
        HostFixture.edt(() -> {
            step.run();
            return null;
        });
    }

    static <T> T get(Callable<T> value) throws Exception {
        return HostFixture.edt(value);
    }

    /** The visible row of the node named text, or null. */
    static TreePath path(VPTree tree, String text) {
        for (int i = 0; i < tree.getRowCount(); i++)
            if (tree.getPathForRow(i).getLastPathComponent().toString().equals(text)) return tree.getPathForRow(i);
        return null;
    }

    static VpTreeNode node(VPTree tree, String text) {
        return (VpTreeNode) path(tree, text).getLastPathComponent();
    }

    /** The names of the visible children of the row named parent. */
    static List<String> children(VPTree tree, String parent) throws Exception {
        return get(() -> {
            List<String> names = new ArrayList<>();
            for (int i = 0; i < tree.getRowCount(); i++)
                if (path(tree, parent).equals(tree.getPathForRow(i).getParentPath())) names.add(tree.getPathForRow(i).getLastPathComponent().toString());
            return names;
        });
    }

    static boolean expanded(VPTree tree, String text) throws Exception {
        return get(() -> tree.isExpanded(path(tree, text)));
    }

    static void select(VPTree tree, String... texts) {
        TreePath[] paths = new TreePath[texts.length];
        for (int i = 0; i < texts.length; i++) paths[i] = path(tree, texts[i]);
        tree.setSelectionPaths(paths);
    }

    /** Selects the named rows (if any are named), then presses the key in the tree. */
    static void press(VPTree tree, int keyCode, int modifiers, String... rows) throws Exception {
        if (rows.length > 0) edt(() -> select(tree, rows));
        edt(() -> tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Sends the row a mouse event, as a user's; a right-button press is the popup trigger. */
    static void mouse(VPTree tree, String row, int id, int button, int modifiers, int clickCount) throws Exception {
        edt(() -> {
            Rectangle r = tree.getPathBounds(path(tree, row));
            tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), modifiers, r.x + 4, r.y + 3, clickCount,
                    id == MouseEvent.MOUSE_PRESSED && button == MouseEvent.BUTTON3, button));
        });
    }

    static void rightClick(VPTree tree, String row, int modifiers) throws Exception {
        mouse(tree, row, MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON3, InputEvent.BUTTON3_DOWN_MASK | modifiers, 1);
    }

    static JPopupMenu shownMenu() {
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        return path.length > 0 ? (JPopupMenu) path[0] : null;
    }

    /** The item with this text in the menu or its submenus, or null. */
    static JMenuItem item(JPopupMenu menu, String text) {
        for (Component c : menu.getComponents()) {
            JMenuItem found = c instanceof JMenu ? item(((JMenu) c).getPopupMenu(), text) : null;
            if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) return (JMenuItem) c;
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks the item of the showing menu, which closes. */
    static void choose(String text) throws Exception {
        edt(() -> {
            JMenuItem item = item(shownMenu(), text);
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick(0);
        });
    }

    /** Runs steps in the next modal dialog (shown while the test's call waits in it) within 20 s, then closes it. */
    static void onDialog(Consumer<Window> steps) {
        long end = System.currentTimeMillis() + 20000;
        Timer timer = new Timer(50, null);
        timer.addActionListener(e -> {
            if (System.currentTimeMillis() > end) timer.stop();
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && ((Dialog) w).isModal() && timer.isRunning()) {
                    timer.stop();
                    try {
                        steps.accept(w);
                    } finally {
                        w.dispose();
                    }
                    return;
                }
        });
        timer.start();
    }

    static JButton button(Window w, String text) {
        return HostFixture.find((Container) w, JButton.class, text);
    }

    static JTextField field(Window w) {
        return HostFixture.find((Container) w, JTextField.class, null);
    }
}
