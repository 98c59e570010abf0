/*
 * Drives the first Armory tree of a fixture project as a user would, through keys, mouse clicks
 * and popup menus, and checks what follows: the file the editor selects, rows expanding and
 * collapsing, each node's attribute bits, the pixels the renderer paints, the XML the project
 * saves and the hand order of children. Each test opens its project with HostFixture.open and gets
 * the tree from NodeUi.openTree, with scripts and src/com/example already expanded. It closes the
 * project in a finally block. The static helpers here read state on the event thread through
 * NodeUi.get, so tests can call them from their own thread.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.Arrays;
import java.util.List;
import javax.swing.*;

import static com.obterio.armory.action.node.NodeUi.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

public class NodeActionsTest {
    /**
     * Arrays.toString gives "[]" with no file selected and otherwise ends with "name]", which is
     * why the tests check endsWith("README.txt]").
     */
    static String openFile(Project project) throws Exception {
        return get(() -> Arrays.toString(FileEditorManager.getInstance(project).getSelectedFiles()));
    }

    /**
     * Asks the renderer for the row's component as unselected, collapsed, a leaf, row 0 and
     * without focus, so the result depends only on the node. It must run on the event thread, and
     * it throws if no visible row has this text.
     */
    static Component rendered(VPTree tree, String text) {
        return tree.getCellRenderer().getTreeCellRendererComponent(tree, node(tree, text), false, false, true, 0, false);
    }

    /** The pixels the renderer draws for the row. */
    static int[] image(VPTree tree, String text) throws Exception {
        return get(() -> {
            Component c = rendered(tree, text);
            c.setSize(c.getPreferredSize());
            // The component is painted into a fixed 200 by 30 ARGB image, so getRGB returns 6000
            // ints and any area the row leaves unpainted stays transparent; equal arrays therefore
            // mean the same drawing.
            BufferedImage image = new BufferedImage(200, 30, BufferedImage.TYPE_INT_ARGB);
            c.paint(image.getGraphics());
            return image.getRGB(0, 0, 200, 30, null, 0, 200);
        });
    }

    /**
     * These are the node's attribute bits as the tests observe them: Bold gives 1, Italic 2 and
     * Underline 4, so Italic plus Underline reads 6.
     */
    static int flags(VPTree tree, String text) throws Exception {
        return get(() -> tree.project.nodeInfoManager.findNode(node(tree, text)).getAttrs());
    }

    @Test
    public void editShortcutsOpenTheElementOrToggleIt() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            // Enter (armory.editElementNoFocus) opens a file and leaves the tool window open.
            press(tree, VK_ENTER, 0, "README.txt");
            assertTrue(openFile(project).endsWith("README.txt]"));
            // Enter must leave the tool window visible, unlike F4 below.
            assertTrue(get(() -> tree.project.toolWindow.isVisible()));
            // Nodes that cannot be opened toggle: Enter on a directory, F4 on a Java file (its language is not licensed).
            press(tree, VK_ENTER, 0, "scripts");
            // scripts was expanded by openTree, so Enter collapses it.
            assertFalse(expanded(tree, "scripts"));
            press(tree, VK_F4, 0, "Greeter.java");
            assertTrue(expanded(tree, "Greeter.java"));
            // No rows are named, so the key goes to Greeter.java, which is still selected, and
            // collapses it again.
            press(tree, VK_F4, 0);
            assertFalse(expanded(tree, "Greeter.java"));
            // F4 (armory.editElement) opens and hides the tool window.
            press(tree, VK_F4, 0, "README.txt");
            assertFalse(get(() -> tree.project.toolWindow.isVisible()));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void doubleClickOpensTheElement() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            // Nothing is open before the double-click, so the file cannot come from an earlier
            // step.
            assertEquals("[]", openFile(project));
            // The press and the click both carry clickCount 2; mouse() marks neither as a popup
            // trigger because the button is BUTTON1.
            mouse(tree, "README.txt", MouseEvent.MOUSE_PRESSED, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 2);
            mouse(tree, "README.txt", MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, InputEvent.BUTTON1_DOWN_MASK, 2);
            assertTrue(openFile(project).endsWith("README.txt]"));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void nodeMenusShowTheTreePopup() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            // A plain right-click selects its row and shows the host's project view menu, with armory.treePopup as the "Armory" submenu.
            edt(() -> select(tree, "tool.py"));
            rightClick(tree, "README.txt", 0);
            assertTrue(get(() -> item(shownMenu(), "Armory") instanceof JMenu));
            choose("Bold");
            // Bold sets bit 1 on README.txt and leaves tool.py at 0.
            assertEquals(1, flags(tree, "README.txt"));
            assertEquals(0, flags(tree, "tool.py"));
            // The mouse shortcut of armory.node.ShowNodeMenu (Alt+right-click) shows armory.treePopup itself.
            rightClick(tree, "README.txt", InputEvent.ALT_DOWN_MASK);
            // This menu has Move Up at its top level and no Armory submenu, so it is
            // armory.treePopup itself rather than the host's menu.
            assertNotNull(get(() -> item(shownMenu(), "Move Up")));
            assertNull(get(() -> item(shownMenu(), "Armory")));
            edt(() -> shownMenu().setVisible(false));
            // Its keyboard shortcut shows it at the first selected row.
            press(tree, VK_M, CTRL_ALT);
            JPopupMenu menu = get(NodeUi::shownMenu);
            assertSame(tree, menu.getInvoker());
            // The menu's left edge must line up with the row's bounds inside the tree, both in
            // screen coordinates.
            assertEquals(get(() -> tree.getLocationOnScreen().x + tree.getPathBounds(path(tree, "README.txt")).x),
                    get(() -> menu.getLocationOnScreen().x));
            choose("Italic");
            // Italic adds bit 2 to Bold's 1, giving 3.
            assertEquals(3, flags(tree, "README.txt"));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void styleShortcutsToggleBitsThatTheRendererDrawsAndTheProjectSaves() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            // These are the baseline pixels with no style bits set, compared against at the end.
            int[] plain = image(tree, "README.txt");
            press(tree, VK_B, CTRL_ALT, "README.txt");
            int[] bold = image(tree, "README.txt");
            assertFalse(Arrays.equals(plain, bold));
            // Underline adds bit 4, so 1 | 4 = 5, and the drawing changes again.
            press(tree, VK_U, CTRL_ALT);
            assertFalse(Arrays.equals(bold, image(tree, "README.txt")));
            assertEquals(5, flags(tree, "README.txt"));
            // Bold toggles off, leaving 4.
            press(tree, VK_B, CTRL_ALT);
            assertEquals(4, flags(tree, "README.txt"));
            // Each selected node toggles its own bit.
            press(tree, VK_I, CTRL_ALT, "README.txt", "tool.py");
            assertEquals(6, flags(tree, "README.txt"));
            assertEquals(2, flags(tree, "tool.py"));
            // Saving writes .idea/armory.xml, where each node's bits appear as its attrs value;
            // the saved text is the failure message.
            edt(project::save);
            String saved = new String(Files.readAllBytes(Paths.get(project.getBasePath(), ".idea", "armory.xml")), StandardCharsets.UTF_8);
            assertTrue(saved, saved.contains("<child name=\"README.txt\" attrs=\"6\""));
            assertTrue(saved, saved.contains("<child name=\"tool.py\" attrs=\"2\""));
            // All bits off again: drawn plain.
            press(tree, VK_I, CTRL_ALT, "README.txt");
            press(tree, VK_U, CTRL_ALT);
            // With Italic and Underline off the bits are 0, and the pixels must match the first
            // image exactly.
            assertArrayEquals(plain, image(tree, "README.txt"));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void handOrderMovesNodesAndIsCancelled() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            // This is the sorted order before any hand moves, used to check that cancelling
            // restores it.
            List<String> sorted = children(tree, "example");
            assertEquals(Arrays.asList("util", "Greeter.java"), sorted);
            press(tree, VK_UP, CTRL_ALT, "Greeter.java");
            assertEquals(Arrays.asList("Greeter.java", "util"), children(tree, "example"));
            // A hand-ordered node renders with a » prefix before its name.
            assertEquals("\u00bb Greeter.java", get(() -> rendered(tree, "Greeter.java").toString()));
            // The first child cannot move up, the last one cannot move down.
            press(tree, VK_M, CTRL_ALT);
            // Greeter.java is now first, so Move Up is disabled.
            assertFalse(get(() -> item(shownMenu(), "Move Up").isEnabled()));
            choose("Cancel Hand Order");
            assertEquals(sorted, children(tree, "example"));
            // Cancelling also drops the » prefix.
            assertEquals("Greeter.java", get(() -> rendered(tree, "Greeter.java").toString()));
            press(tree, VK_M, CTRL_ALT);
            // After cancelling, Greeter.java is last again, so Move Down is disabled.
            assertFalse(get(() -> item(shownMenu(), "Move Down").isEnabled()));
            edt(() -> shownMenu().setVisible(false));
            // Moved down past Greeter.java, then cancelled from the parent.
            press(tree, VK_DOWN, CTRL_ALT, "util");
            assertEquals(Arrays.asList("Greeter.java", "util"), children(tree, "example"));
            // The menu is shown for the parent row, whose item cancels the order of all its
            // children at once.
            press(tree, VK_M, CTRL_ALT, "example");
            choose("Cancel Hand Order of Children");
            assertEquals(sorted, children(tree, "example"));
            // Listed roots swap places in this tree only.
            press(tree, VK_DOWN, CTRL_ALT, "scripts");
            // After scripts moves down, src is the first row.
            assertEquals("src", get(() -> tree.getPathForRow(0).getLastPathComponent().toString()));
        } finally {
            HostFixture.close(project);
        }
    }
}
