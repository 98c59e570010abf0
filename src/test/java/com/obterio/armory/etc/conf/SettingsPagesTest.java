/*
 * Exercises the Armory settings pages in the host's settings dialog. Before each test a project is
 * opened and initialized, its first tree is kept as the data context, and the dialog is opened by
 * the toolbar's settings action. After each test the dialog is cancelled if still showing and the
 * project is closed. Tests pick a page with page, change its controls on the event thread, press
 * Apply or OK, then check the config singletons, the trees or editors that follow them, and the
 * XML that saved reads after saveAll. Each test puts back the shared config values it changed in a
 * finally block.
 */
package com.obterio.armory.etc.conf;

import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.editor.markup.EffectType;
import com.intellij.openapi.editor.markup.TextAttributes;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiJavaFile;
import com.intellij.psi.PsiManager;
import com.intellij.ui.ColorPanel;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.conf.elpreview.*;
import com.obterio.armory.etc.conf.reorderlist.ReorderableList;
import com.obterio.armory.etc.misc.ValueList;
import com.obterio.armory.etc.secluding.*;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.sort.*;
import com.obterio.armory.tree.VPTree;
import org.junit.*;

import java.awt.*;
import java.awt.event.*;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;

import static com.obterio.armory.HostFixture.*;
import static org.junit.Assert.*;

/** The pages under "Armory Settings", opened by the toolbar's settings action in the host's settings dialog. */
public class SettingsPagesTest {
    /**
     * The project and its first tree are set up by openSettings for each test.
     */
    Project project;
    VPTree tree;
    /**
     * This is the settings dialog most recently opened by show, replaced each time show runs.
     */
    JDialog dialog;

    @Before
    public void openSettings() throws Exception {
        project = HostFixture.open();
        ArmoryProjectController controller = HostFixture.initialize(project);
        tree = controller.sourceLoader.getCurrentGroup().tabs.get(0).tree;
        assertEquals("Armory Settings", show("armory.toolbar.ShowSettings").getDisplayName());
    }

    /** Performs the toolbar action, which opens the settings dialog; returns the page it selected. */
    Configurable show(String action) throws Exception {
        // The action runs in a later event so this thread can wait for the Settings dialog. The
        // returned page is the user object of the node selected in the dialog's JTree.
        AnAction settings = ActionManager.getInstance().getAction(action);
        SwingUtilities.invokeLater(() -> ActionManager.getInstance().tryToExecute(settings, null, tree, null, true));
        dialog = dialog("Settings");
        return edt(() -> (Configurable) ((DefaultMutableTreeNode) ui(JTree.class, null).getSelectionPath().getLastPathComponent()).getUserObject());
    }

    @After
    public void close() throws Exception {
        // Tests that close the dialog themselves, for example with OK, leave nothing to cancel.
        edt(() -> { if (dialog.isShowing()) ui(JButton.class, "Cancel").doClick(); return null; });
        HostFixture.close(project);
    }

    <T extends Component> T ui(Class<T> type, String text) {
        return find(dialog, type, text);
    }

    /**
     * It is called only inside edt blocks here.
     */
    void apply() {
        ui(JButton.class, "Apply").doClick();
    }

    /** Selects the page of this name in the dialog's tree. */
    Configurable page(String name) throws Exception {
        // Only visible rows of the page tree are searched; on no match the selection is left alone
        // and null is returned.
        return edt(() -> {
            JTree pages = ui(JTree.class, null);
            for (int i = 0; i < pages.getRowCount(); i++) {
                Configurable c = (Configurable) ((DefaultMutableTreeNode) pages.getPathForRow(i).getLastPathComponent()).getUserObject();
                if (name.equals(c.getDisplayName())) {
                    pages.setSelectionRow(i);
                    return c;
                }
            }
            return null;
        });
    }

    static String saved(String file) throws Exception {
        // saveAll flushes the settings so the file under the armory.config directory holds the
        // values just applied.
        ApplicationManager.getApplication().saveAll();
        return new String(Files.readAllBytes(new File(System.getProperty("armory.config"), file).toPath()), "UTF-8");
    }

    @Test
    public void commonSettingsSetTheTreeFontAndTheInlineNodeMenu() throws Exception {
        Configurable common = page("Common Settings");
        try {
            edt(() -> {
                // The font size spinner is disabled until the override box is ticked.
                JCheckBox override = ui(JCheckBox.class, "font size"), inline = ui(JCheckBox.class, "inline");
                JSpinner size = ui(JSpinner.class, null);
                assertFalse(size.isEnabled());
                override.doClick();
                assertTrue(size.isEnabled());
                size.setValue(21);
                assertFalse(inline.isSelected());
                // Ticking inline turns MENU_AS_POPUP off once applied.
                inline.doClick();
                assertTrue(common.isModified());
                apply();
                assertFalse(common.isModified());
                assertEquals(21, tree.getFont().getSize());
                assertFalse(VPConfig.getInstance().MENU_AS_POPUP);
                // The box is unticked without Apply, so reset restores the ticked state from the
                // applied settings.
                override.doClick();
                common.reset();
                assertTrue(override.isSelected());
                return null;
            });
            assertTrue(saved("ArmoryConfiguration.xml").contains("name=\"TREE_FONT_SIZE\" value=\"21\""));
        } finally {
            // The font size override is put back off at 16, and the popup menu back on.
            VPConfig.getInstance().TREE_FONT_SIZE_ENABLED = false;
            VPConfig.getInstance().TREE_FONT_SIZE = 16;
            VPConfig.getInstance().MENU_AS_POPUP = true;
        }
    }

    @Test
    public void keymapPageSearchesArmoryAndSetsShortcuts() throws Exception {
        // The dialog from openSettings is cancelled first so show can open the Keymap page in a
        // new one.
        edt(() -> { ui(JButton.class, "Cancel").doClick(); return null; });
        Configurable keymap = show("armory.toolbar.ShowKeymap");
        assertEquals("Keymap (Hotkeys)", keymap.getDisplayName());
        AnAction sortMenu = ActionManager.getInstance().getAction("armory.toolbar.ShowSortMenu");
        try {
            edt(() -> {
                // The page opens with its search field preset to Armory, and every listed row must
                // mention armory.
                assertEquals("Armory", ui(JTextField.class, null).getText());
                JTable table = ui(JTable.class, null);
                int row = -1;
                for (int i = 0; i < table.getRowCount(); i++) {
                    assertTrue(table.getValueAt(i, 0).toString().toLowerCase().contains("armory"));
                    // The row is found by the action id in parentheses; setValueAt in the second
                    // column takes the shortcut as text.
                    if (table.getValueAt(i, 0).toString().contains("(armory.toolbar.ShowSortMenu)")) row = i;
                }
                table.setValueAt("ctrl alt S", row, 1);
                assertTrue(keymap.isModified());
                apply();
                assertFalse(keymap.isModified());
                // After Apply the action's first shortcut is the typed keystroke.
                assertEquals(KeyStroke.getKeyStroke("ctrl alt S"), ((KeyboardShortcut) sortMenu.getShortcutSet().getShortcuts()[0]).getFirstKeyStroke());
                // An unapplied change to F9 is discarded by reset.
                table.setValueAt("F9", row, 1);
                keymap.reset();
                assertFalse(keymap.isModified());
                return null;
            });
        } finally {
            // An empty shortcut set is put back on the action.
            sortMenu.setShortcutSet(new CustomShortcutSet());
        }
    }

    @Test
    public void elementPreviewPageSavesStylesAndFontSize() throws Exception {
        // Seeds one Java type style with a cyan background, a boxed effect and font type 0, so the
        // page starts with it selected.
        TreeMap<TextStyleKey, TextStyle> seed = new TreeMap<>();
        seed.put(TextStylePresets.javaTypeKey, new TextStyle("JAVA: Type", new TextAttributes(null, Color.CYAN, null, EffectType.BOXED, 0)));
        VPElementPreviewConfig.getInstance().putAllStyles(seed);
        try {
            Configurable preview = page("Element Preview");
            edt(() -> {
                assertEquals("JAVA: Type", ui(JList.class, null).getSelectedValue());
                JCheckBox bold = ui(JCheckBox.class, "Bold");
                // The style boxes stay disabled while Use default style is on; clicking that box
                // turns it off.
                assertFalse(bold.isEnabled());
                ui(JCheckBox.class, "Use default style").doClick();
                bold.doClick();
                ui(JSpinner.class, null).setValue(20);
                assertTrue(preview.isModified());
                apply();
                assertFalse(preview.isModified());
                return null;
            });
            // Apply stored the bold font type in the style and the spinner value as the preview
            // font size.
            assertEquals(Font.BOLD, VPElementPreviewConfig.getInstance().getAllStyles().get(TextStylePresets.javaTypeKey).getAttributes().getFontType());
            assertEquals(20, (int) VPConfig.getInstance().PREVIEW_PANEL_FONT_SIZE);
            assertTrue(saved("ArmoryTopPanelSettings.xml").contains("<option name=\"USE_DEFAULT\" value=\"FALSE\""));
        } finally {
            VPElementPreviewConfig.getInstance().getAllStyles().remove(TextStylePresets.javaTypeKey);
            VPConfig.getInstance().PREVIEW_PANEL_FONT_SIZE = 16;
        }
    }

    /** The Sorting Schemes page on the files tab, with the scheme of this name chosen. */
    Container sortTab(String scheme) throws Exception {
        page("Sorting Schemes");
        return edt(() -> {
            JTabbedPane tabs = ui(JTabbedPane.class, null);
            // The first tab is selected and the scheme is chosen in its combo box.
            tabs.setSelectedIndex(0);
            Container tab = (Container) tabs.getSelectedComponent();
            find(tab, JComboBox.class, null).setSelectedItem(scheme);
            return tab;
        });
    }

    /** Presses the button in another event and answers the dialog it opens: its text (if not null), then the answer button. */
    static void answer(Container panel, String button, String title, String text, String answer) throws Exception {
        // The button runs in a later event so this thread can wait for the dialog it opens.
        SwingUtilities.invokeLater(() -> find(panel, JButton.class, button).doClick());
        JDialog input = dialog(title);
        edt(() -> {
            JButton ok = find(input, JButton.class, "OK");
            JTextField name = find(input, JTextField.class, null);
            // When there is a name to enter, "Standard" and a blank name are tried first: OK must
            // stay disabled, and the label must say the name already exists or, for the blank one
            // whose trim is empty, that it shouldn't be empty. Delete passes null text and skips
            // this.
            for (String refused : text == null ? new String[0] : new String[]{"Standard", "  "}) {
                name.setText(refused);
                assertFalse(ok.isEnabled());
                assertNotNull(find(input, JLabel.class, refused.trim().isEmpty() ? "shouldn't be empty" : "already exists"));
            }
            if (text != null) name.setText(text);
            find(input, JButton.class, answer).doClick();
            return null;
        });
        // The method returns only once the answered dialog has closed.
        waitFor(() -> !input.isShowing(), 5000);
    }

    @Test
    public void sortingSchemesPageRefusesBadNamesAndAddsRenamesDeletesSchemes() throws Exception {
        SortSchemes files = SortContextRegistry.getInstance().getFilesContext();
        Container tab = sortTab(SortSchemes.DEFAULT_SCHEME);
        Configurable sorting = page("Sorting Schemes");
        JComboBox<?> schemes = edt(() -> find(tab, JComboBox.class, null));
        // Mine is added and becomes the selected scheme, with an empty order list.
        answer(tab, "Add", "Create Sort", "Mine", "OK");
        edt(() -> {
            JList<?> order = find(tab, ReorderableList.class, null), available = find(tab, ValueList.class, null);
            assertEquals("Mine", schemes.getSelectedItem());
            assertEquals(0, order.getModel().getSize());
            available.setSelectedIndex(1);
            // A double-click (clickCount 2) on the second available type moves it into the order
            // list, giving [folder].
            available.dispatchEvent(new MouseEvent(available, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false, MouseEvent.BUTTON1));
            assertEquals("[folder]", items(order));
            return null;
        });
        answer(tab, "Rename", "Rename", "Ours", "OK");
        edt(() -> { apply(); return null; });
        // After Apply the rename is stored: the types are under Ours, and Mine is gone.
        assertEquals("[folder]", String.valueOf(files.getSchemeTypes("Ours")));
        assertNull(files.getSchemeTypes("Mine"));
        // Cancelling the delete leaves the page unmodified. Confirming it falls back to the
        // default scheme, and after Apply only Standard remains.
        answer(tab, "Delete", "Delete", null, "Cancel");
        assertFalse(edt(sorting::isModified));
        answer(tab, "Delete", "Delete", null, "OK");
        assertEquals(SortSchemes.DEFAULT_SCHEME, edt(schemes::getSelectedItem));
        edt(() -> { apply(); return null; });
        assertEquals("[Standard]", files.getSchemeNames().toString());
    }

    static String items(JList<?> list) {
        // Lists the model's elements in order, for example [folder].
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getModel().getSize(); i++) items.add(list.getModel().getElementAt(i));
        return items.toString();
    }

    /** Drags with the mouse from row `from` of one list to the top edge of row `to` of another (below its last row if past it). */
    static void drag(JList<?> source, int from, JList<?> target, int to) throws Exception {
        // The drag starts at the centre of the source cell, in screen coordinates.
        Point start = edt(() -> {
            Rectangle r = source.getCellBounds(from, from);
            Point p = new Point(r.x + r.width / 2, r.y + r.height / 2);
            SwingUtilities.convertPointToScreen(p, source);
            return p;
        });
        Point end = edt(() -> {
            // A target index past the end is clamped to the last row, and the point goes 2 px
            // above that row's bottom; otherwise it goes 2 px below the row's top. With 3 rows and
            // to = 5 the drop lands inside the bottom of row 2. The target needs at least one row,
            // or row is -1 and getCellBounds returns null.
            int row = Math.min(to, target.getModel().getSize() - 1);
            Rectangle r = target.getCellBounds(row, row);
            Point p = new Point(r.x + r.width / 2, to > row ? r.y + r.height - 2 : r.y + 2);
            SwingUtilities.convertPointToScreen(p, target);
            return p;
        });
        // A Robot sends real mouse events, moving in 20 steps with a 20 ms delay after each, so
        // the press, motion and release arrive as a drag; waitForIdle lets the drop finish.
        Robot robot = new Robot();
        robot.setAutoDelay(20);
        robot.mouseMove(start.x, start.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int i = 1; i <= 20; i++)
            robot.mouseMove(start.x + (end.x - start.x) * i / 20, start.y + (end.y - start.y) * i / 20);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
    }

    @Test
    public void sortingSchemesPageMovesTypesByButtonsAndDragAndDropAndReordersTheTrees() throws Exception {
        SortSchemes files = SortContextRegistry.getInstance().getFilesContext();
        // A copy of the Standard order is kept and restored in the finally block.
        ArrayList<NodeType> standard = new ArrayList<>(files.getSchemeTypes(null));
        try {
            // Before the change, the tree lists util before Greeter.java.
            waitFor(() -> SortMenusTest.children(tree, "example").toString().equals("[util, Greeter.java]"), 10000);
            Container tab = sortTab(SortSchemes.DEFAULT_SCHEME);
            JList<?> order = edt(() -> find(tab, ReorderableList.class, null));
            JList<?> available = edt(() -> find(tab, ValueList.class, null));
            edt(() -> {
                JButton up = find(tab, JButton.class, "Up"), down = find(tab, JButton.class, "Down");
                // Rows 1 and 2 move up together to rows 0 and 1, so groups drops from first to
                // third. Up is then disabled, and Down moves them back.
                order.setSelectedIndices(new int[]{1, 2});
                up.doClick();
                assertTrue(items(order).startsWith("[folder, file, groups"));
                assertArrayEquals(new int[]{0, 1}, order.getSelectedIndices());
                assertFalse(up.isEnabled());
                down.doClick();
                assertTrue(items(order).startsWith("[groups, folder, file"));
                assertArrayEquals(new int[]{1, 2}, order.getSelectedIndices());
                return null;
            });
            // The first available type is dragged in and then out again.
            Object moved = edt(() -> available.getModel().getElementAt(0));
            // Dragging row 2 onto the top edge of row 1 puts file above folder.
            drag(order, 2, order, 1);
            waitFor(() -> items(order).startsWith("[groups, file, folder"), 5000);
            drag(available, 0, order, 0);
            waitFor(() -> items(order).startsWith("[" + moved + ", groups"), 5000);
            // The type is dragged back to the top of the available list, leaving the order at
            // groups, file, folder.
            drag(order, 0, available, 0);
            waitFor(() -> items(available).startsWith("[" + moved + ","), 5000);
            edt(() -> { apply(); return null; });
            // With file now before folder, Apply reorders the tree to Greeter.java before util,
            // and the saved Standard scheme lists groups then file. Whitespace is stripped before
            // the comparison.
            waitFor(() -> SortMenusTest.children(tree, "example").toString().equals("[Greeter.java, util]"), 5000);
            assertTrue(saved("ArmoryConfiguration.xml").replaceAll("\\s", "").contains("<schemename=\"Standard\"><nodename=\"groups\"/><nodename=\"file\"/>"));
        } finally {
            files.setSchemeTypes(SortSchemes.DEFAULT_SCHEME, standard);
            SortContextRegistry.getInstance().saveScheme();
        }
    }

    @Test
    public void codeSecludingPageSetsTheModeAndOuterColour() throws Exception {
        Configurable seclude = page("Code Secluding");
        // Greeter.java is opened without focus so the secluder for its editor can be checked.
        VirtualFile file = LocalFileSystem.getInstance().findFileByIoFile(new File(project.getBasePath(), "src/com/example/Greeter.java"));
        Editor editor = edt(() -> {
            FileEditorManager.getInstance(project).openFile(file, false);
            return FileEditorManager.getInstance(project).getSelectedTextEditor();
        });
        // The outer colour is kept so it can be restored in finally.
        String colour = VPConfig.getInstance().SECLUDE_OUTER_COLOR;
        try {
            JTextArea example = edt(() -> {
                JTextArea area = ui(JTextArea.class, null);
                // Folding is the secluder in use before the page changes, and the colour panel
                // shows only once Highlighting is chosen.
                assertTrue(SecludeManager.getInstance().getSecluder(editor) instanceof FoldingSecluder);
                ColorPanel outer = ui(ColorPanel.class, null);
                assertFalse(outer.isVisible());
                ui(JComboBox.class, null).setSelectedItem("Highlighting");
                assertTrue(outer.isVisible());
                outer.setSelectedColor(new Color(0x336699));
                // The panel's action listeners are called directly with a null event, after which
                // the example area has the chosen background.
                for (ActionListener l : outer.getListeners(ActionListener.class)) l.actionPerformed(null);
                assertEquals(new Color(0x336699), area.getBackground());
                assertTrue(seclude.isModified());
                // OK applies and closes the dialog, so close in @After has nothing to cancel.
                ui(JButton.class, "OK").doClick();
                return area;
            });
            edt(() -> {
                Secluder secluder = SecludeManager.getInstance().getSecluder(editor);
                assertTrue(secluder instanceof HighlightingSecluder);
                // Secluding the first method of the file's first class paints the editor content
                // with the outer colour.
                secluder.seclude(((PsiJavaFile) PsiManager.getInstance(project).findFile(file)).getClasses()[0].getAllMethods()[0]);
                assertEquals(new Color(0x336699), editor.getContentComponent().getBackground());
                // the closed page no longer follows the colour scheme
                VPConfig.getInstance().SECLUDE_OUTER_COLOR = "#aa0000";
                // Re-setting the global scheme sends a scheme change, which the closed page's
                // example must ignore.
                EditorColorsManager.getInstance().setGlobalScheme(EditorColorsManager.getInstance().getGlobalScheme());
                assertEquals(new Color(0x336699), example.getBackground());
                // The applied colour is set back after the check.
                VPConfig.getInstance().SECLUDE_OUTER_COLOR = "#336699";
                return null;
            });
            // The chosen mode is saved by its id.
            assertTrue(saved("ArmoryConfiguration.xml").contains("name=\"SECLUDE_ID\" value=\"highlighting\""));
        } finally {
            // Folding and the earlier colour are put back.
            VPConfig.getInstance().SECLUDE_ID = "folding";
            VPConfig.getInstance().SECLUDE_OUTER_COLOR = colour;
        }
    }
}
