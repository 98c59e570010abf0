/*
 * Checks the sort menus and the way stored sort schemes are read. One test drives the node menu
 * and the toolbar sort menu through ActionManager, then compares the tree's child order and the
 * XML in VPConfig.sortingScheme. The other loads hand-written XML through
 * SortContextRegistry.loadScheme and checks which schemes, default name and grouped flag come out.
 * The children, popup and item helpers read tree and menu state and are public for use by other
 * tests. Because the registry and config are shared instances, restoreFilesScheme resets the files
 * context after each test.
 */
package com.obterio.armory.sort;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.filetypes.NodeTypes;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.VPTree;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.*;
import javax.swing.tree.TreeNode;

import static com.obterio.armory.HostFixture.*;
import static org.junit.Assert.*;

public class SortMenusTest {
    /** The children of the node with this text, as the tree shows them (every row is expanded on the way). */
    public static List<String> children(VPTree tree, String parent) {
        List<String> names = new ArrayList<>();
        // getRowCount is read on every pass, so rows that expandRow just added are visited too,
        // and the whole tree ends up expanded.
        for (int i = 0; i < tree.getRowCount(); i++) {
            TreeNode node = (TreeNode) tree.getPathForRow(i).getLastPathComponent();
            tree.expandRow(i);
            // The model's children of a matching node are read whether or not they are expanded,
            // and several nodes with the same text all add theirs.
            for (int j = 0; node.toString().equals(parent) && j < node.getChildCount(); j++) names.add(node.getChildAt(j).toString());
        }
        return names;
    }

    /** The showing popup menu, or null. */
    public static JPopupMenu popup() {
        MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
        // The first element of the selected menu path is the top popup when one is open.
        return path.length > 0 && path[0] instanceof JPopupMenu ? (JPopupMenu) path[0] : null;
    }

    /** The item with this text in the menu or its submenus (under the submenu of this text if in is not null). */
    public static JMenuItem item(MenuElement menu, String in, String text) {
        for (MenuElement e : menu.getSubElements()) {
            // With in null the matching item itself is returned; otherwise the submenu named in is
            // found and searched again with in null.
            if (e instanceof JMenuItem && (in == null ? text : in).equals(((JMenuItem) e).getText()))
                return in == null ? (JMenuItem) e : item(e, null, text);
            // Otherwise the search goes depth first, so the first match in menu order wins.
            JMenuItem found = item(e, in, text);
            if (found != null) return found;
        }
        return null;
    }

    static String scheme() {
        return new XMLOutputter().outputString(VPConfig.getInstance().sortingScheme);
    }

    @After
    public void restoreFilesScheme() {
        // Puts the grouped flag, the default scheme and the set of schemes back to what the tests
        // expect, and saveScheme writes them to the config.
        SortSchemes files = SortContextRegistry.getInstance().getFilesContext();
        files.grouped = false;
        files.setDefaultSchemeName(SortSchemes.DEFAULT_SCHEME);
        files.removeScheme("Files First");
        SortContextRegistry.getInstance().saveScheme();
    }

    @Test
    public void nodeAndToolbarSortMenusReorderTheTreesAndOpenTheSchemesPage() throws Exception {
        Project project = HostFixture.open();
        // The added a.txt gives scripts a text file next to tool.py, listed first by default:
        // [a.txt, tool.py].
        Files.write(new File(project.getBasePath(), "scripts/a.txt").toPath(), "x".getBytes());
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            VPTree tree = c.sourceLoader.getCurrentGroup().tabs.get(0).tree;
            waitFor(() -> children(tree, "scripts").toString().equals("[a.txt, tool.py]"), 10000);
            edt(() -> {
                tree.setSelectionRow(0);
                // Row 0 is selected so the node menu has a node to open for.
                ActionManager.getInstance().tryToExecute(ActionManager.getInstance().getAction("armory.node.ShowNodeMenu"), null, tree, null, true);
                return null;
            });
            waitFor(() -> popup() != null, 5000);
            // Sort by Type in the Sort submenu puts tool.py before a.txt and stores as-is="true"
            // in the scheme XML.
            edt(() -> { item(popup(), "Sort", "Sort by Type").doClick(); return null; });
            waitFor(() -> children(tree, "scripts").toString().equals("[tool.py, a.txt]"), 5000);
            assertTrue(scheme().contains("as-is=\"true\""));

            // The Files First scheme lists the first file type before the first folder type.
            SortContextRegistry.getInstance().getFilesContext().setSchemeTypes("Files First", new ArrayList<>(Arrays.asList(NodeTypes.FILE_TYPES[0], NodeTypes.FOLDER_TYPES[0])));
            Runnable sortMenu = () -> ActionManager.getInstance().tryToExecute(ActionManager.getInstance().getAction("armory.toolbar.ShowSortMenu"), null, c.panelHolder.contentPanel, null, true);
            edt(() -> { sortMenu.run(); return null; });
            waitFor(() -> popup() != null, 5000);
            edt(() -> { item(popup(), "Sort Files and Directories", "Files First").doClick(); return null; });
            // Choosing it puts Greeter.java before util, gives scripts its default order back,
            // makes it the stored default and drops as-is.
            waitFor(() -> children(tree, "example").toString().equals("[Greeter.java, util]"), 5000);
            assertEquals("[a.txt, tool.py]", edt(() -> children(tree, "scripts")).toString());
            assertTrue(scheme().contains("default=\"Files First\""));
            assertFalse(scheme().contains("as-is"));

            edt(() -> { sortMenu.run(); return null; });
            waitFor(() -> popup() != null, 5000);
            // The submenu is found by the groovy_class context's tooltip, so the test follows
            // whatever text that context carries.
            String groovy = SortContextRegistry.getInstance().getContext("groovy_class").tooltip;
            // The click runs later on the event thread, leaving the test thread free to wait for
            // the Settings dialog it opens.
            SwingUtilities.invokeLater(() -> item(popup(), groovy, "Sorting Settings...").doClick());
            JDialog settings = dialog("Settings");
            edt(() -> {
                JTabbedPane tabs = find(settings, JTabbedPane.class, null);
                // The settings page opens on the tab of the context whose submenu was used.
                assertEquals("Groovy Class", tabs.getTitleAt(tabs.getSelectedIndex()));
                find(settings, JButton.class, "Cancel").doClick();
                return null;
            });
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void storedSchemesLoadDroppingUnknownNodesAndFallingBackToAKnownDefault() throws Exception {
        Project project = HostFixture.open();
        SortContextRegistry registry = SortContextRegistry.getInstance();
        SortSchemes files = registry.getFilesContext();
        VPConfig config = VPConfig.getInstance();
        // A copy of the stored XML is kept so finally can put the config back.
        Element stored = (Element) config.sortingScheme.clone();
        // The default scheme's types are copied before the test changes them, and finally restores
        // them.
        ArrayList<NodeType> standard = new ArrayList<>(files.getSchemeTypes(SortSchemes.DEFAULT_SCHEME));
        try {
            files.setSchemeTypes("Old", new ArrayList<>(Arrays.asList(NodeTypes.FOLDER_TYPES[0])));
            // The XML names an unknown default, Gone, and an unknown node type, nosuch, inside
            // Standard.
            config.sortingScheme = new SAXBuilder().build(new StringReader("<sortingScheme><context name=\"files\" default=\"Gone\" as-is=\"true\">"
                    + "<scheme name=\"Standard\"><node name=\"file\"/><node name=\"nosuch\"/><node name=\"folder\"/></scheme>"
                    + "<scheme name=\"New\"><node name=\"groups\"/></scheme></context></sortingScheme>")).getRootElement();
            registry.loadScheme();
            // The stored schemes replace the ones in memory, so Old, made before the load, is
            // gone.
            assertEquals("[Standard, New]", files.getSchemeNames().toString());
            // The unknown node is dropped; getSchemeTypes(null) gives the default scheme's types.
            assertEquals("[file, folder]", files.getSchemeTypes(null).toString());
            // An unknown default falls back to SortSchemes.DEFAULT_SCHEME.
            assertEquals(SortSchemes.DEFAULT_SCHEME, files.getDefaultSchemeName());
            // The stored as-is="true" becomes grouped = true.
            assertTrue(files.grouped);

            // no new scheme in the store: schemes made since are kept; a missing as-is reads as off
            files.setSchemeTypes("Extra", new ArrayList<NodeType>());
            config.sortingScheme.getChild("context").removeAttribute("as-is");
            config.sortingScheme.getChild("context").removeChild("scheme");
            registry.loadScheme();
            assertEquals("[Standard, New, Extra]", files.getSchemeNames().toString());
            assertFalse(files.grouped);
        } finally {
            // Every scheme is removed before the standard types are put back, so only the default
            // remains.
            for (String name : files.getSchemeNames()) files.removeScheme(name);
            files.setSchemeTypes(SortSchemes.DEFAULT_SCHEME, standard);
            config.sortingScheme = stored;
            restoreFilesScheme();
            HostFixture.close(project);
        }
    }
}
