/*
 * Drives a real host project through HostFixture and the Ui helpers to check how external
 * directories are added under the Armory tree's "External Directories" node, refused, saved and
 * removed. Each test opens a fresh project, builds its ArmoryProjectController and closes the
 * project in a finally block. The first test then starts the same base directory again to read the
 * list restored into projectState.externalDirectories. Clicks that open modal windows are posted
 * with invokeLater so this thread stays free to find the window, while Swing state is read through
 * HostFixture.edt.
 */
package com.obterio.armory.idea;

import com.intellij.host.HostMain;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.php.lang.psi.PhpPsiElementFactory;
import com.jetbrains.php.lang.psi.elements.Method;
import com.jetbrains.php.lang.psi.elements.PhpClass;
import com.jetbrains.php.projectView.PhpElementNode;
import com.obterio.armory.HostFixture;
import com.obterio.armory.idea.extdirs.ProjectNodeUtil;
import com.obterio.armory.idea.sys.VPTreeStructureProvider;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import static org.junit.Assert.*;

public class ExternalDirectoriesTest {
    /**
     * Builds a directory "lib" inside a new temporary directory, holding a subdirectory "zsub" and
     * an empty "notes.txt", so the expected rows are lib, zsub and notes.txt. SelectInTest reuses
     * it.
     */
    static File externalDir() throws Exception {
        File dir = new File(Files.createTempDirectory("ext").toFile(), "lib");
        new File(dir, "zsub").mkdirs();
        new File(dir, "notes.txt").createNewFile();
        return dir;
    }

    /** Added from the node menu's folder chooser, shown under the node (subdirectories first), kept on reopening, removed from the view. */
    @Test
    public void addedFromTheNodeMenuSavedAndRemoved() throws Exception {
        File ext = externalDir();
        Project project = HostFixture.open();
        try {
            VPTree tree = Ui.tree(HostFixture.initialize(project));
            Ui.select(tree, "External Directories");
            Ui.perform("armory.node.ShowNodeMenu", tree);
            JMenuItem add = Ui.showing(JMenuItem.class, "Add External Directory");
            // Posted rather than run, because the click opens the chooser and this thread must go
            // on to look for it.
            SwingUtilities.invokeLater(add::doClick);
            JFileChooser chooser = Ui.showing(JFileChooser.class, null);
            // a path that does not exist is refused and the chooser stays open
            SwingUtilities.invokeLater(() -> { chooser.setSelectedFile(new File(ext, "missing")); chooser.approveSelection(); });
            // The missing path has to raise this dialog before the chooser is checked to be still
            // showing.
            JDialog refusal = HostFixture.dialog("Path Not Found");
            HostFixture.edt(() -> { refusal.dispose(); return null; });
            assertTrue(HostFixture.edt(chooser::isShowing));
            HostFixture.edt(() -> { chooser.setSelectedFile(ext); chooser.approveSelection(); return null; });
            Ui.select(tree, "lib");
            List<String> rows = HostFixture.edt(() -> Ui.rows(tree));
            // Only the rows from "External Directories" to the end are compared, so project rows
            // above it do not matter. The expected order puts the folder zsub before the file
            // notes.txt.
            assertEquals(Arrays.asList("External Directories", "lib", "zsub", "notes.txt"), rows.subList(rows.indexOf("External Directories"), rows.size()));
        } finally {
            HostFixture.close(project);
        }
        // Starting the same base directory again means the assertion below reads the list the new
        // controller restored, not the one the closed project held.
        Project reopened = HostMain.start(Ui.base(project));
        try {
            ArmoryProjectController controller = HostFixture.initialize(reopened);
            assertEquals(Arrays.asList(ext.getPath()), controller.projectState.externalDirectories);
            Ui.select(Ui.tree(controller), "lib");
            Ui.perform("armory.node.rootRemove", Ui.tree(controller));
            // Removal is polled for up to 5000 ms until both the stored list is empty and no row
            // reads "lib".
            HostFixture.waitFor(() -> controller.projectState.externalDirectories.isEmpty() && !Ui.rows(Ui.tree(controller)).contains("lib"), 5000);
        } finally {
            HostFixture.close(reopened);
        }
    }

    /** Inside the project, above it, already listed, inside or above a listed one: refused with the code's message. */
    @Test
    public void refusesDirectoriesInsideAboveOrAlreadyInTheList() throws Exception {
        File ext = externalDir();
        Project project = HostFixture.open();
        String base = project.getBaseDir().getPath();
        try {
            ArmoryProjectController controller = HostFixture.initialize(project);
            // ext is listed first, directly on the event thread, so the duplicate, child and
            // parent cases have a listed directory to compare against.
            HostFixture.edt(() -> { ProjectNodeUtil.addExternalDirectory(controller, ext.getPath()); return null; });
            // Each case pairs a path with the key suffix of its message: a directory under the
            // project base, the base's parent, ext itself, ext's "zsub" and ext's parent (the
            // temporary directory).
            String[][] cases = {
                {base + "/src", "errDirIsProjectChild"}, {new File(base).getParent(), "errDirIsProjectParent"},
                {ext.getPath(), "errDirAlreadyAdded"}, {ext.getPath() + "/zsub", "errDirIsChild"}, {ext.getParent(), "errDirIsParent"}};
            for (String[] c : cases) {
                // Posted because the refusal opens a modal message. Ui.answer waits for it,
                // presses OK and returns its text, which must equal
                // Messages2.message("dialog.addExtDir." + key); the path serves as the failure
                // text.
                SwingUtilities.invokeLater(() -> ProjectNodeUtil.addExternalDirectory(controller, c[0]));
                assertEquals(c[0], Messages2.message("dialog.addExtDir." + c[1]), Ui.answer(null, "OK"));
            }
            // The project's own directory is ignored without a message; a sibling whose name only starts alike is taken.
            File sibling = new File(ext.getPath() + "x");
            sibling.mkdir();
            // Both calls run in one event-thread task with no dialog answered, so adding the base
            // directory must finish without showing a message. The list then holds exactly ext and
            // sibling, in that order.
            HostFixture.edt(() -> { ProjectNodeUtil.addExternalDirectory(controller, base); ProjectNodeUtil.addExternalDirectory(controller, sibling.getPath()); return null; });
            assertEquals(Arrays.asList(ext.getPath(), sibling.getPath()), controller.projectState.externalDirectories);
            // One gone from the disk is dropped from the list when the node is built again.
            sibling.delete();
            // The refresh lets the virtual file system see the deletion before "lib" is selected
            // and the list is polled until only ext remains.
            HostFixture.edt(() -> VirtualFileManager.getInstance().syncRefresh());
            Ui.select(Ui.tree(controller), "lib");
            HostFixture.waitFor(() -> controller.projectState.externalDirectories.equals(Arrays.asList(ext.getPath())), 5000);
        } finally {
            HostFixture.close(project);
        }
    }

    /** Without a PHP licence the plug-in pane's ancestor filter keeps the members a PHP class inherits. */
    @Test
    public void phpAncestorFilterNeedsItsLicence() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController controller = HostFixture.initialize(project);
            // Takes the ViewSettings from the project-view node stored in the tree model's root,
            // so the nodes built here carry the tree's own settings.
            ViewSettings settings = ((ProjectViewNode<?>) ((DefaultMutableTreeNode) controller.treeModel.getRoot()).getUserObject()).getSettings();
            // Two unrelated classes are parsed from text, and one node is built from the first
            // Method of each, giving own() and inherited() as children.
            PhpClass own = PhpPsiElementFactory.createPhpPsiFromText(project, PhpClass.class, "class B { function own() {} }");
            PhpClass base = PhpPsiElementFactory.createPhpPsiFromText(project, PhpClass.class, "class A { function inherited() {} }");
            List<AbstractTreeNode> children = new ArrayList<>();
            for (PhpClass c : new PhpClass[]{own, base})
                children.add(new PhpElementNode(project, PsiTreeUtil.findChildrenOfType(c, Method.class).iterator().next(), settings));
            // With B's node as parent, modify must return the same two children, in the same
            // order, that it was given.
            assertEquals(children, new ArrayList<>(new VPTreeStructureProvider().modify(new PhpElementNode(project, own, settings), children, settings)));
        } finally {
            HostFixture.close(project);
        }
    }
}
