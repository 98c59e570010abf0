package com.obterio.armory.idea;

import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.VPTree;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

/** What a user of the host's frame does in these tests: read and click tree rows, run actions, answer dialogs. */
final class Ui {
    static VPTree tree(ArmoryProjectController controller) {
        return controller.sourceLoader.getCurrentGroup().tabs.get(0).tree;
    }

    static File base(Project project) {
        return new File(project.getBaseDir().getPath());
    }

    /** The text of every row, expanding the loaded rows (on the event thread). */
    static List<String> rows(JTree tree) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
            rows.add(tree.convertValueToText(tree.getPathForRow(i).getLastPathComponent(), false, true, false, i, false));
        }
        return rows;
    }

    /** Once the rows stop loading, clicks the row of the first text and ctrl-clicks the others until they are selected. */
    static void select(JTree tree, String... texts) throws Exception {
        List<String> last = new ArrayList<>();
        HostFixture.waitFor(() -> {
            List<String> rows = rows(tree);
            boolean loaded = rows.equals(last);
            last.clear();
            last.addAll(rows);
            return loaded && rows.containsAll(Arrays.asList(texts));
        }, 10000);
        HostFixture.waitFor(() -> {
            List<String> rows = rows(tree), selected = new ArrayList<>();
            for (String text : texts) {
                Rectangle r = tree.getRowBounds(rows.indexOf(text));
                tree.scrollRectToVisible(r);
                int mods = text.equals(texts[0]) ? 0 : InputEvent.CTRL_DOWN_MASK;
                for (int id : new int[]{MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED})
                    tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(), mods | (id == MouseEvent.MOUSE_PRESSED ? InputEvent.BUTTON1_DOWN_MASK : 0),
                            r.x + 5, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
            }
            for (int row : tree.getSelectionRows() == null ? new int[0] : tree.getSelectionRows()) selected.add(rows.get(row));
            return selected.size() == texts.length && selected.containsAll(Arrays.asList(texts));
        }, 10000);
    }

    static DataContext context(Component component) throws Exception {
        return HostFixture.edt(() -> DataManager.getInstance().getDataContext(component));
    }

    /** Runs the registered action in the component's data context, later on the event thread (it may open a modal dialog). */
    static void perform(String id, Component component) {
        SwingUtilities.invokeLater(() -> ActionManager.getInstance().tryToExecute(ActionManager.getInstance().getAction(id), null, component, null, true));
    }

    static <T extends Component> T showing(Class<T> type, String text) throws Exception {
        Object[] found = new Object[1];
        HostFixture.waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && (found[0] = type.isInstance(w) && text == null ? w : HostFixture.find(w, type, text)) != null && ((Component) found[0]).isShowing()) return true;
            return false;
        }, 10000);
        return type.cast(found[0]);
    }

    /** Waits for the message dialog, types the input (if any), presses the button and returns the message. */
    static String answer(String input, String button) throws Exception {
        JDialog dialog = showing(JDialog.class, null);
        return HostFixture.edt(() -> {
            Object message = HostFixture.find(dialog, JOptionPane.class, null).getMessage();
            if (input != null) HostFixture.find(dialog, JTextField.class, null).setText(input);
            HostFixture.find(dialog, JButton.class, button).doClick();
            return String.valueOf(message instanceof Object[] ? ((Object[]) message)[0] : message);
        });
    }
}
