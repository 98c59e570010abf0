package com.obterio.armory.layout;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.project.Project;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;
import javax.swing.*;
import javax.swing.tree.TreePath;

import static com.obterio.armory.HostFixture.*;

/** What the column tests do as a user: actions in a tree's context, clicks, drags, keys, popup menus and modal dialogs. */
public final class ColumnUi {
    /** Starts behind the gate with the given number of trees in the group, added once the window is laid out. */
    public static List<ArmoryTab> start(Project project, int trees) throws Exception {
        List<ArmoryTab> tabs = initialize(project).sourceLoader.getCurrentGroup().tabs;
        waitFor(() -> tabs.get(0).content.getWidth() > 300, 10000);
        do waitFor(() -> tabs.stream().allMatch(t -> t.tree.isShowing() && t.tree.getRowCount() > 3), 10000);
        while (tabs.size() < trees && edt(() -> tabs.get(0).controller.panelHolder.insertItem(-1, false, null)) != null);
        edt(() -> { tabs.get(0).tree.activate(); return null; });
        return tabs;
    }

    /** Runs the registered action as its shortcut does, in the component's data context; false if it was disabled. */
    public static boolean perform(String id, Component context) throws Exception {
        AnAction a = ActionManager.getInstance().getAction(id);
        return edt(() -> ActionManager.getInstance().performWithUpdate(a, new AnActionEvent(null,
                DataManager.getInstance().getDataContext(context), "", a.getTemplatePresentation().clone(), ActionManager.getInstance(), 0)));
    }

    /** Activates the tree as a click does, expands the rows named by texts and selects the last. */
    public static void select(VPTree tree, String... texts) throws Exception {
        TreePath[] at = new TreePath[1];
        for (String text : texts) {
            waitFor(() -> {
                for (int i = 0; i < tree.getRowCount(); i++)
                    if ((at[0] == null || at[0].isDescendant(tree.getPathForRow(i))) && tree.getPathForRow(i).getLastPathComponent().toString().equals(text))
                        return (at[0] = tree.getPathForRow(i)) != null;
                return false;
            }, 10000);
            edt(() -> { tree.activate(); tree.expandPath(at[0]); tree.setSelectionPath(at[0]); return null; });
        }
    }

    public static List<String> roots(VPTree tree) throws Exception {
        List<String> names = new ArrayList<>();
        for (VpTreeNode n : edt(tree.getTreeModel()::getRoots)) names.add(n.toString());
        return names;
    }

    /** The first button under root whose tooltip (its action's text) is tip. */
    public static AbstractButton button(Container root, String tip) throws Exception {
        return edt(() -> buttonIn(root, tip));
    }

    private static AbstractButton buttonIn(Container root, String tip) {
        AbstractButton found = null;
        for (Component c : root.getComponents())
            if (found == null) found = c instanceof AbstractButton && tip.equals(((AbstractButton) c).getToolTipText()) ? (AbstractButton) c
                    : c instanceof Container ? buttonIn((Container) c, tip) : null;
        return found;
    }

    /** Posts a mouse event at a point of the screen to the component, which may move meanwhile. */
    static void mouse(Component c, int id, Point screen, int modifiers, int button) throws Exception {
        Point s = edt(c::getLocationOnScreen);
        post(new MouseEvent(c, id, System.currentTimeMillis(), modifiers, screen.x - s.x, screen.y - s.y, screen.x, screen.y, 1,
                button == MouseEvent.BUTTON3, button));
    }

    public static void rightPress(Component c) throws Exception {
        Point s = edt(c::getLocationOnScreen);
        mouse(c, MouseEvent.MOUSE_PRESSED, new Point(s.x + 5, s.y + 5), InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3);
    }

    /** A left click in the middle of the component. */
    public static void press(Component c) throws Exception {
        drag(c, edt(c::getWidth) / 2, edt(c::getHeight) / 2, 0);
    }

    /** Presses the left button at (x, y) of the component, moves the mouse dx aside in steps and releases it. */
    public static void drag(Component c, int x, int y, int dx) throws Exception {
        Point s = edt(c::getLocationOnScreen);
        s.translate(x, y);
        mouse(c, MouseEvent.MOUSE_PRESSED, s, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
        for (int i = 1; i <= 10 && dx != 0; i++)
            mouse(c, MouseEvent.MOUSE_DRAGGED, new Point(s.x + dx * i / 10, s.y), InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
        mouse(c, MouseEvent.MOUSE_RELEASED, new Point(s.x + dx, s.y), 0, MouseEvent.BUTTON1);
    }

    /** Presses the key; the focus manager passes it to the focused component. */
    public static void key(Component c, int keyCode, int modifiers) throws Exception {
        post(new KeyEvent(c, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED));
    }

    private static void post(AWTEvent e) throws Exception {
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e);
        edt(() -> null);
    }

    /** Waits for the showing popup menu and returns its first item with this text. */
    public static JMenuItem menuItem(String text) throws Exception {
        JMenuItem[] found = new JMenuItem[1];
        waitFor(() -> {
            MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
            for (Component c : path.length > 0 && path[0].getComponent().isShowing() ? ((Container) path[0].getComponent()).getComponents() : new Component[0])
                if (found[0] == null && c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) found[0] = (JMenuItem) c;
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    public static void closeMenu() throws Exception {
        edt(() -> { MenuSelectionManager.defaultManager().clearSelectedPath(); return null; });
    }

    /** Once a modal dialog shows, runs fill on it and presses its button; get() gives the texts of its labels. */
    public static FutureTask<String> onDialog(Consumer<JDialog> fill, String button) {
        FutureTask<String> task = new FutureTask<>(() -> {
            JDialog[] d = new JDialog[1];
            waitFor(() -> {
                for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing()) d[0] = (JDialog) w;
                return d[0] != null;
            }, 20000);
            return edt(() -> {
                try {
                    fill.accept(d[0]);
                    return labels(d[0]);
                } finally {
                    find(d[0], JButton.class, button).doClick();
                }
            });
        });
        new Thread(task).start();
        return task;
    }

    private static String labels(Container c) {
        StringBuilder text = new StringBuilder();
        for (Component child : c.getComponents())
            text.append(child instanceof JLabel ? ((JLabel) child).getText() + "\n" : child instanceof Container ? labels((Container) child) : "");
        return text.toString();
    }
}
