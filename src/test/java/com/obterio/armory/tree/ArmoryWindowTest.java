/*
 * Checks the Armory tool window from start to finish on a sample project. start sets up the
 * controller through HostFixture and waits until the first tree lists a row containing "greet", so
 * each test begins with the trees loaded. The helpers flatten tree rows into text (shown, using
 * TreesTest.rows), read and click the gear menu, and turn each tab's title, width, roots,
 * selection and expansion into one line (tabs). That lets state from before and after a save be
 * compared as strings. The tests cover the header buttons, the package toggles, a reload on focus,
 * selection shared with the host's project tree, typing to search, tab state across hide and
 * reopen, reloads on setting and licence changes, and skipping saved state that no longer fits.
 */
package com.obterio.armory.tree;

import com.intellij.host.HostMain;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.psi.PsiElement;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.conf.CommonSettingsConfigurable;
import com.obterio.armory.etc.licensing.LicenseList;
import com.obterio.armory.preview.ArmoryProjectController;
import org.jdom.Element;
import org.junit.Test;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.TreePath;

import static org.junit.Assert.*;

/** The Armory window behind the licence gate: toolbar, gear menu, following the host, tab state, search, reloads. */
public class ArmoryWindowTest {
    static VPTree firstTree(ArmoryProjectController c) {
        return c.sourceLoader.getCurrentGroup().tabs.get(0).tree;
    }

    /** The visible row of the tree whose node text is text, or null. */
    static TreePath row(javax.swing.JTree tree, String text) {
        // Only visible rows are searched, so a node under a collapsed parent gives null.
        for (int i = 0; i < tree.getRowCount(); i++)
            if (String.valueOf(tree.getPathForRow(i).getLastPathComponent()).equals(text)) return tree.getPathForRow(i);
        return null;
    }

    /** The rows of the tree, all expanded, between bars. */
    static String shown(VPTree tree) {
        // With bars at both ends, a check such as contains("|util|") matches whole rows only and
        // not "com.example.util".
        return "|" + String.join("|", TreesTest.rows(tree)) + "|";
    }

    static ArmoryProjectController start(Project project) throws Exception {
        ArmoryProjectController c = HostFixture.initialize(project);
        HostFixture.waitFor(() -> String.join("|", TreesTest.rows(firstTree(c))).contains("greet"), 10000);
        return c;
    }

    static List<String> gearMenu(ArmoryProjectController c) throws Exception {
        return HostFixture.edt(() -> {
            // The gear button is found by its one-character text, and the click opens its popup.
            HostFixture.find(c.toolWindow.getComponent(), AbstractButton.class, "\u2699").doClick();
            List<String> items = new ArrayList<>();
            // The open popup is the first element of the selected menu path; each of its
            // components is read as a JMenuItem.
            for (Component item : ((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).getComponents())
                items.add(((JMenuItem) item).getText());
            return items;
        });
    }

    static void clickGearItem(ArmoryProjectController c, String text) throws Exception {
        // gearMenu leaves the popup open, so the item is then found in it and clicked.
        gearMenu(c);
        HostFixture.edt(() -> {
            HostFixture.find((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0], JMenuItem.class, text).doClick();
            return null;
        });
    }

    @Test
    public void windowHasHeaderToolbarAndGearMenuWhoseTogglesReshapeThePackages() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = start(project);
            List<String> tips = HostFixture.edt(() -> {
                List<String> list = new ArrayList<>();
                // The tooltips are taken in order from the first child of the header, where the
                // toolbar buttons sit.
                for (Component button : ((Container) c.panelHolder.header.getComponent(0)).getComponents())
                    list.add(((JComponent) button).getToolTipText());
                return list;
            });
            assertEquals(Arrays.asList("Refresh", "Switch Layout", "Workspaces", "History", "Projects", "Sorting", "Settings", "Hotkeys", "Help"), tips);
            // Abbreviating applies to flat packages only, so it is offered once they are flat.
            assertEquals(Arrays.asList("Flatten Packages", "Hide Empty Middle Packages", "Show Excluded Files"), gearMenu(c));
            // Clearing the selected path closes the menu before the next click.
            HostFixture.edt(() -> { MenuSelectionManager.defaultManager().clearSelectedPath(); return null; });
            VPTree tree = firstTree(c);
            clickGearItem(c, "Hide Empty Middle Packages");
            // Hiding empty middle packages folds com and example into one com.example row under
            // src.
            HostFixture.waitFor(() -> shown(tree).contains("|src|com.example|util|"), 10000);
            clickGearItem(c, "Flatten Packages");
            // Flattening shows the whole package name on one row, so no row is just com.
            HostFixture.waitFor(() -> shown(tree).contains("|com.example.util|"), 10000);
            assertFalse(HostFixture.edt(() -> shown(tree)).contains("|com|"));
            assertTrue(gearMenu(c).contains("Abbreviate Qualified Package Names"));
            HostFixture.edt(() -> { MenuSelectionManager.defaultManager().clearSelectedPath(); return null; });
            clickGearItem(c, "Abbreviate Qualified Package Names");
            // Abbreviating shortens every part but the last: c.e.util.
            HostFixture.waitFor(() -> shown(tree).contains("|c.e.util|"), 10000);
            // All three toggles are kept on the project state.
            assertTrue(c.projectState.isFlattenPackages && c.projectState.isHideEmptyMiddlePackages && c.projectState.isAbbreviatePackageNames);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void fileAddedOnDiskAppearsWhenTheWindowRegainsFocus() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = start(project);
            JFrame frame = HostFixture.edt(() -> WindowManager.getInstance().getFrame(project));
            // The dialog takes the focus away from the frame, so the test can later give it back.
            JDialog other = HostFixture.edt(() -> {
                JDialog dialog = new JDialog(frame, "elsewhere");
                dialog.setSize(120, 80);
                dialog.setVisible(true);
                return dialog;
            });
            HostFixture.waitFor(other::isFocused, 5000);
            Files.writeString(new File(project.getBaseDir().getPath(), "src/com/example/Added.java").toPath(),
                    "package com.example;\npublic class Added { int size; }\n");
            // A file written while the focus is elsewhere is not shown yet.
            assertFalse(HostFixture.edt(() -> shown(firstTree(c))).contains("Added.java"));
            // Disposing the dialog and bringing the frame forward gives it the focus back, after
            // which the tree shows the file with its class and field.
            HostFixture.edt(() -> { other.dispose(); frame.toFront(); frame.requestFocus(); return null; });
            HostFixture.waitFor(() -> shown(firstTree(c)).contains("|Added.java|Added|size: int|"), 10000);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void selectionFollowsTheHostProjectTreeAndBack() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = start(project);
            VPTree tree = firstTree(c);
            // The host's tree selects an element (as its Select In does): the tree follows.
            HostFixture.edt(() -> {
                // The PSI element comes from the controller's own node for Greeter.java, so both
                // trees refer to the same file.
                Object file = ((AbstractTreeNode<?>) c.rootNode.findChild("src|com|example|Greeter.java|").getUserObject()).getValue();
                c.treePanelHolder.selectInTree((PsiElement) file, false);
                return null;
            });
            HostFixture.waitFor(() -> tree.getSelectionPath() != null && "Greeter.java".equals(tree.getSelectionPath().getLastPathComponent().toString()), 5000);
            // A click on a row in the tree selects that node in the host's tree.
            HostFixture.edt(() -> {
                Rectangle r = tree.getPathBounds(row(tree, "MathUtil.java"));
                // A press 2 px inside the row's bounds stands for a click on MathUtil.java.
                tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
                return null;
            });
            HostFixture.waitFor(() -> c.tree.getSelectionPath() != null && c.tree.getSelectionPath().getLastPathComponent().toString().contains("MathUtil.java"), 5000);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void typingInATreeSearchesIt() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = start(project);
            VPTree tree = firstTree(c);
            HostFixture.edt(() -> {
                tree.setSelectionRow(0);
                // Row 0 gives the search a selection to start from; the typed letters then select
                // the first match, MathUtil.java.
                for (char ch : "mathu".toCharArray())
                    tree.dispatchEvent(new KeyEvent(tree, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, ch));
                return null;
            });
            assertEquals("MathUtil.java", HostFixture.edt(() -> tree.getSelectionPath().getLastPathComponent().toString()));
        } finally {
            HostFixture.close(project);
        }
    }

    /** Roots, title, width, expansion and selection of each tab, as shown. */
    static String tabs(ArmoryProjectController c) throws Exception {
        return HostFixture.edt(() -> {
            StringBuilder b = new StringBuilder();
            for (ArmoryTab tab : c.getPanels()) {
                // A missing title or width prints as null.
                b.append(tab.captionOverride).append(' ').append(tab.panel.getClientProperty("vpa_preferred_width")).append(' ')
                        .append(Arrays.toString(tab.model.getRoots())).append(" sel=").append(tab.tree.getSelectionPath() == null ? null : tab.tree.getSelectionPath().getLastPathComponent());
                // A plus sign marks each expanded row.
                for (int i = 0; i < tab.tree.getRowCount(); i++) b.append(tab.tree.isExpanded(i) ? " +" : " ").append(tab.tree.getPathForRow(i).getLastPathComponent());
                b.append('\n');
            }
            return b.toString();
        });
    }

    /** The second tab had nothing selected: saving went on, and it comes back with its first root selected. */
    static void assertRestored(String before, String after) {
        // The first tab has to come back exactly as it was; for the second only the start of its
        // line is checked.
        assertEquals(before.split("\n")[0], after.split("\n")[0]);
        // The second tab keeps its title and gets no width; its one root, example, comes back
        // selected and expanded.
        assertTrue(after, after.split("\n")[1].startsWith("Second null [example] sel=example +example"));
    }

    @Test
    public void tabStateComesBackAfterHideAndShowAndAfterReopeningTheProject() throws Exception {
        Project project = HostFixture.open();
        File dir = new File(project.getBaseDir().getPath());
        try {
            ArmoryProjectController c = start(project);
            HostFixture.edt(() -> {
                ArmoryTab first = c.getPanels().get(0);
                first.captionOverride = "Mine";
                // 321 is a preferred width that should survive a save and load.
                first.panel.putClientProperty("vpa_preferred_width", 321);
                first.tree.collapsePath(row(first.tree, "scripts"));
                first.tree.setSelectionPath(row(first.tree, "Greeter.java"));
                // insertItem adds the second tab that the next step sets up.
                return c.panelHolder.insertItem(-1, false);
            });
            HostFixture.edt(() -> {
                // A second tab with one root and nothing selected.
                ArmoryTab second = c.getPanels().get(1);
                second.model.clearRoots();
                // After clearing, the example package is the only root.
                second.model.insertRoot(c.rootNode.findChild("src|com|example|"), 0);
                second.tree.clearSelection();
                second.captionOverride = "Second";
                return null;
            });
            String before = tabs(c);
            // The first tab shows its title, width, roots, the selection on Greeter.java, scripts
            // collapsed and src and com expanded.
            assertTrue(before, before.startsWith("Mine 321 [scripts, src, README.txt, External Directories] sel=Greeter.java scripts +src +com"));
            // Saved with the project when it closes, back when it opens again.
            HostFixture.close(project);
            // project is reassigned so finally closes the reopened project.
            Project opened = project = HostMain.start(dir);
            ArmoryProjectController reopened = HostFixture.initialize(project);
            assertRestored(before, tabs(reopened));
            // The toolbar's Refresh hides the window and starts a new one, which waits behind the licence gate.
            HostFixture.edt(() -> { HostFixture.find(reopened.panelHolder.header, AbstractButton.class, null).doClick(); return null; });
            // Refresh leaves a new controller for the same project in projects.
            ArmoryProjectController again = HostFixture.edt(() -> ArmoryProjectController.projects.get(opened));
            assertNotSame(reopened, again);
            // A button in the placeholder shows the new window waiting behind the licence gate.
            assertNotNull(HostFixture.edt(() -> HostFixture.find(again.panelHolder.placeholder, AbstractButton.class, "")));
            // Initializing again passes the gate, and the tabs come back as before.
            assertRestored(before, tabs(HostFixture.initialize(project)));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void reloadsWhenSettingsOrLicencesChange() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = start(project);
            File scripts = new File(project.getBaseDir().getPath(), "scripts");
            Files.writeString(new File(scripts, "first.py").toPath(), "x = 1\n");
            // The settings page is built and used here directly, without the host's dialog.
            CommonSettingsConfigurable page = new CommonSettingsConfigurable();
            JCheckBox option = HostFixture.edt(() -> {
                Container ui = (Container) page.createComponent();
                page.reset(); // as the host's dialog does; unreset boxes would apply as unchecked
                // The first checkbox on the page is the option that brings first.py into the tree
                // once checked.
                return HostFixture.find(ui, JCheckBox.class, null);
            });
            // apply after the click triggers the reload that shows first.py.
            HostFixture.edt(() -> { option.doClick(); page.apply(); return null; });
            HostFixture.waitFor(() -> shown(firstTree(c)).contains("|scripts|first.py|"), 10000);
            // The option is unchecked again before second.py is written, so the later reload comes
            // from the licence change.
            HostFixture.edt(() -> { option.doClick(); page.apply(); return null; });
            Files.writeString(new File(scripts, "second.py").toPath(), "x = 2\n");
            HostFixture.edt(() -> { LicenseList.getInstance().addLicense("not a licence key"); return null; });
            // Adding a key reloads the trees even though the key grants no base feature.
            HostFixture.waitFor(() -> shown(firstTree(c)).contains("|second.py|"), 10000);
            assertFalse(LicenseList.getInstance().hasFeature("base"));
        } finally {
            HostFixture.close(project);
        }
    }

    static Element items(String tag, String... ids) {
        Element element = new Element(tag);
        // Each id becomes an item element carrying it in its val attribute.
        for (String id : ids) element.addContent(new Element("item").setAttribute("val", id));
        return element;
    }

    @Test
    public void savedTabStateThatNoLongerFitsIsSkipped() throws Exception {
        Project project = HostFixture.open();
        try {
            // Saved by an earlier session: a file since deleted, a width out of bounds, an empty title.
            Element tree = new Element("tree").setAttribute("ws", "0").setAttribute("width1", "5").setAttribute("title", "")
                    .addContent(items("expand", "gone.txt|", "scripts|"))
                    .addContent(items("select", "gone.txt|"))
                    .addContent(items("roots", "gone.txt|", "scripts|", "README.txt|"));
            // The saved state is put on the project state before initialize, so the load reads it.
            HostFixture.edt(() -> ArmoryProjectController.projects.get(project).projectState.treesState = new Element("treesState").addContent(tree));
            ArmoryProjectController c = HostFixture.initialize(project);
            // gone.txt is dropped from roots, expansion and selection; the out-of-range width and
            // empty title read as null, and scripts, the first remaining root, ends up selected
            // and expanded.
            assertEquals("null null [scripts, README.txt] sel=scripts +scripts tool.py README.txt\n", tabs(c));
        } finally {
            HostFixture.close(project);
        }
    }
}
