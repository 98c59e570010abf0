/*
 * Drives real mouse drags with java.awt.Robot over two trees shown side by side, and checks what
 * each drop does. The drops tested add or remove roots through header zones, make a new tree from
 * a side zone, move files onto nodes, reorder tabs by their headers and take a file dragged from
 * another window. setUp inserts the second tab and expands "src", and tearDown releases the mouse
 * button and closes the project. row, rowAt and centre find targets by their rendered text and
 * screen point, and dragRow performs one whole drag. answer clicks through the confirmation dialog
 * from a background thread, and tests read its message to see whether a dialog appeared.
 */
package com.obterio.armory.tree.dnd;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.impl.nodes.DropTargetNode;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.obterio.armory.HostFixture;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.NodeMoveChecker;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.awt.*;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.*;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import javax.swing.*;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import static org.junit.Assert.*;

/** Drags done with the mouse (java.awt.Robot) in the host's frame, through the host's Swing drag and drop. */
public class TreeDnDTest {
    Project project;
    /**
     * The current group's tab list itself, so tests see inserts and reorders made by drops without
     * fetching it again.
     */
    List<ArmoryTab> tabs;
    File base;
    final Robot robot;

    public TreeDnDTest() throws Exception {
        robot = new Robot();
        // The robot sleeps 15 ms after each event it generates, so each small step of a drag
        // reaches the host as a separate mouse event.
        robot.setAutoDelay(15);
    }

    /** The sample project behind the gate with two trees of equal width, "src" expanded in the first. */
    @Before
    public void setUp() throws Exception {
        project = HostFixture.open();
        base = new File(project.getBasePath());
        ArmoryProjectController controller = HostFixture.initialize(project);
        tabs = controller.sourceLoader.getCurrentGroup().tabs;
        // Adds a second tab at index 1 in the first tab's group, giving the tests two trees to
        // drag between.
        HostFixture.edt(() -> controller.panelHolder.insertItem(1, false, tabs.get(0).group));
        HostFixture.edt(() -> {
            // Both contents are set to width 200 before revalidation, and "src" is expanded in the
            // same event-thread task.
            for (ArmoryTab t : tabs) t.content.setSize(200, t.content.getHeight());
            tabs.get(0).group.layout.getPanel().revalidate();
            tabs.get(0).tree.expandRow(row(tabs.get(0).tree, "src"));
            return null;
        });
        // Drags need the "com" row under "src" and a second tree on screen, so setup waits for
        // both before any test moves the mouse.
        HostFixture.waitFor(() -> row(tabs.get(0).tree, "com") >= 0 && tabs.get(1).tree.isShowing(), 10000);
    }

    @After
    public void tearDown() throws Exception {
        // Releases button 1 in case a test ended mid-drag, so the press is not left held when the
        // project closes.
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        HostFixture.close(project);
    }

    /**
     * Compares each visible row's rendered text exactly and returns -1 when nothing matches.
     * Callers treat -1 as "not shown", for example after a file has moved away or while a parent
     * is still collapsed.
     */
    static int row(VPTree tree, String text) {
        for (int i = 0; i < tree.getRowCount(); i++)
            if (text.equals(tree.convertValueToText(tree.getPathForRow(i).getLastPathComponent(), false, true, false, i, false))) return i;
        return -1;
    }

    static VpTreeNode node(VPTree tree, String text) {
        // With no matching row, getPathForRow(-1) returns null and this throws, so callers pass
        // only names that are already visible.
        return (VpTreeNode) tree.getPathForRow(row(tree, text)).getLastPathComponent();
    }

    static String roots(ArmoryTab tab) {
        // The roots list's toString, such as "[src, External Directories]", lets assertions check
        // both membership and order in one string.
        return tab.model.getRootsList().toString();
    }

    /** The screen point over a row's text. */
    static Callable<Point> rowAt(VPTree tree, String text) {
        // The point is computed when the Callable runs, on the event thread, so it reflects the
        // layout at that moment. It lies 8 px in from the row's left edge and at its vertical
        // middle: a row at y=40 with height 20 in a tree at screen y=100 gives y=150.
        return () -> {
            Rectangle r = tree.getRowBounds(row(tree, text));
            return new Point(tree.getLocationOnScreen().x + r.x + 8, tree.getLocationOnScreen().y + r.y + r.height / 2);
        };
    }

    static Callable<Point> centre(Callable<? extends Component> component) {
        return () -> {
            // The component is looked up only when the point is needed, because drop zones exist
            // only while a drag is in progress.
            Component c = component.call();
            return new Point(c.getLocationOnScreen().x + c.getWidth() / 2, c.getLocationOnScreen().y + c.getHeight() / 2);
        };
    }

    /** The showing drop zone label under a tab's header, west or east panel. */
    static JLabel zone(Container panel) {
        // Matches on the class's simple name "ZoneLabel" and skips labels that are not showing;
        // null means no zone is visible.
        for (Component c : panel.getComponents())
            if (c.getClass().getSimpleName().equals("ZoneLabel") && c.isShowing()) return (JLabel) c;
        return null;
    }

    /**
     * Clicks the row, selects more rows, presses on the row and moves until the drag has begun (the first tab's left zone
     * shows); then checks duringDrag, moves onto the target and releases; returns once the zones are hidden again.
     */
    void dragRow(VPTree tree, String text, Callable<Point> target, Runnable duringDrag, String... more) throws Exception {
        // This first click focuses the tree; the press that starts the drag comes later, after the
        // double-click interval.
        Point click = HostFixture.edt(rowAt(tree, text));
        robot.mouseMove(click.x, click.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        HostFixture.waitFor(tree::isFocusOwner, 5000);
        Thread.sleep(700); // past the double-click interval
        HostFixture.edt(() -> {
            // The selection is set directly on the event thread so that the extra rows in more are
            // dragged along with the pressed row.
            tree.setSelectionRow(row(tree, text));
            for (String m : more) tree.addSelectionRow(row(tree, m));
            return null;
        });
        Point from = HostFixture.edt(rowAt(tree, text));
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Twelve 1 px diagonal steps with the button held move the pointer beyond the drag
        // threshold.
        for (int i = 1; i <= 12; i++) robot.mouseMove(from.x + i, from.y + i);
        // The first tab's west zone becoming visible is the sign that the host's drag has begun.
        HostFixture.waitFor(() -> zone(tabs.get(0).westPanel) != null, 5000);
        Thread.sleep(200);
        // duringDrag runs on the event thread while the button is still held, so its assertions
        // see the zones shown during the drag.
        if (duringDrag != null) HostFixture.edt(() -> { duringDrag.run(); return null; });
        // The approach starts where the twelve steps left the pointer, at from plus 12 on each
        // axis.
        moveTo(new Point(from.x + 12, from.y + 12), HostFixture.edt(target));
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // Zones disappearing signals that the drop has finished.
        HostFixture.waitFor(() -> zone(tabs.get(0).westPanel) == null, 10000);
        // Waiting for an empty event-thread task lets the events queued before it run first, so
        // callers' assertions see the drop's effects.
        HostFixture.edt(() -> null);
    }

    void moveTo(Point from, Point to) throws Exception {
        // Twelve evenly spaced steps with integer division: from x=100 to x=160, step 5 lands on
        // 100+60*5/12=125. Step 12 lands exactly on the target, and the 200 ms pause lets the host
        // see the pointer resting there before the caller releases.
        for (int i = 1; i <= 12; i++) robot.mouseMove(from.x + (to.x - from.x) * i / 12, from.y + (to.y - from.y) * i / 12);
        robot.mouseMove(to.x, to.y);
        Thread.sleep(200);
    }

    /** Presses the named button of the next message dialog; the reference gets the dialog's message. */
    static AtomicReference<String> answer(String button) {
        // Polls every 50 ms for at most 200 rounds, about 10 s, and stops as soon as a message is
        // set. If no dialog appears, the reference stays null, which tests read as "nothing was
        // asked". Setting the reference from outside also ends the polling, so a poller left over
        // from one step cannot click a later dialog.
        AtomicReference<String> message = new AtomicReference<>();
        Thread t = new Thread(() -> {
            for (int i = 0; i < 200 && message.get() == null; i++) {
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing()) {
                        // Reads the message from the first showing JDialog's JOptionPane, then
                        // queues the click on the event thread.
                        message.set(String.valueOf(HostFixture.find((JDialog) w, JOptionPane.class, null).getMessage()));
                        SwingUtilities.invokeLater(() -> HostFixture.find((JDialog) w, JButton.class, button).doClick());
                        break;
                    }
            }
        });
        // A daemon thread does not keep the JVM alive if a test ends before a dialog appears.
        t.setDaemon(true);
        t.start();
        return message;
    }

    @Test
    public void dragShowsZonesAndAddRootCopiesIntoOtherTree() throws Exception {
        // Dropping "com" on the second tree's header zone copies it in as a root; the first tree
        // keeps its roots.
        VPTree source = tabs.get(0).tree;
        String sourceRoots = HostFixture.edt(() -> roots(tabs.get(0)));
        // While dragging, each tab hides its caption and shows an "Add Root" header zone and an
        // east zone.
        dragRow(source, "com", centre(() -> zone(tabs.get(1).headerPanel)), () -> {
            for (ArmoryTab t : tabs) {
                assertEquals("Add Root", zone(t.headerPanel).getText());
                assertFalse(t.captionLabel.isVisible());
                assertNotNull(zone(t.eastPanel));
            }
            assertNull("only the first tree has a left zone", zone(tabs.get(1).westPanel));
        });
        for (ArmoryTab t : tabs) {
            assertNull(zone(t.headerPanel));
            assertNull(zone(t.eastPanel));
            assertTrue(t.captionLabel.isVisible());
        }
        // "com" comes first, ahead of the roots the second tree already had.
        assertEquals("[com, scripts, src, README.txt, External Directories]", HostFixture.edt(() -> roots(tabs.get(1))));
        assertEquals(sourceRoots, HostFixture.edt(() -> roots(tabs.get(0))));
    }

    @Test
    public void dragListedRootsOntoOwnHeaderRemovesThem() throws Exception {
        // "scripts", "com" and "README.txt" are dragged together onto the first tree's own header,
        // which then offers "Remove Root".
        dragRow(tabs.get(0).tree, "scripts", centre(() -> zone(tabs.get(0).headerPanel)),
                () -> assertEquals("Remove Root", zone(tabs.get(0).headerPanel).getText()), "com", "README.txt");
        // only listed roots leave; "com" lies under "src"
        assertEquals("[src, External Directories]", HostFixture.edt(() -> roots(tabs.get(0))));
        // The second tree keeps all its roots, so removal affects only the tree the roots were
        // dropped on.
        assertEquals("[scripts, src, README.txt, External Directories]", HostFixture.edt(() -> roots(tabs.get(1))));
    }

    @Test
    public void dragOntoSideZoneMakesNewTreeBeside() throws Exception {
        ArmoryTab first = tabs.get(0), second = tabs.get(1);
        // An east-zone drop puts a new tab right after the first one, holding only the dragged
        // node and pushing the old second tab to index 2.
        dragRow(first.tree, "com", centre(() -> zone(first.eastPanel)), null);
        assertEquals(3, tabs.size());
        assertSame(first, tabs.get(0));
        assertSame(second, tabs.get(2));
        assertEquals("[com]", HostFixture.edt(() -> roots(tabs.get(1))));
        // A west-zone drop puts the new tab before the first one, which moves to index 1.
        dragRow(first.tree, "README.txt", centre(() -> zone(first.westPanel)), null);
        assertEquals("[README.txt]", HostFixture.edt(() -> roots(tabs.get(0))));
        assertSame(first, tabs.get(1));
    }

    @Test
    public void dropFilesOntoNodeMovesThemThere() throws Exception {
        VPTree tree = tabs.get(0).tree;
        // The poller is started before the drag because the move asks for confirmation only after
        // the drop.
        AtomicReference<String> asked = answer("OK");
        dragRow(tree, "README.txt", rowAt(tree, "scripts"), null);
        assertTrue(asked.get(), asked.get().startsWith("Move 1 item(s) to "));
        assertTrue(new File(base, "scripts/README.txt").exists());
        // After the file has moved on disk, its row leaves the root level of the tree; the next
        // steps wait for this.
        HostFixture.waitFor(() -> row(tree, "README.txt") < 0, 5000);
        // onto a file: the drop goes to its directory
        HostFixture.edt(() -> { tree.expandRow(row(tree, "scripts")); return null; });
        HostFixture.waitFor(() -> row(tree, "tool.py") >= 0, 5000);
        asked = answer("OK");
        // Dropping the "com" package on "tool.py" moves the whole directory into "scripts",
        // keeping "example/Greeter.java" below it.
        dragRow(tree, "com", rowAt(tree, "tool.py"), null);
        assertNotNull(asked.get());
        assertTrue(new File(base, "scripts/com/example/Greeter.java").exists());
    }

    @Test
    public void dragTabHeaderReordersTrees() throws Exception {
        ArmoryTab first = tabs.get(0), second = tabs.get(1);
        // Pressing the caption gives focus to the first tree; the test waits for that before
        // starting the real drag.
        Point from = HostFixture.edt(centre(() -> first.captionLabel));
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        HostFixture.waitFor(first.tree::isFocusOwner, 5000);
        Thread.sleep(700); // past the double-click interval
        int width = HostFixture.edt(() -> second.panel.getWidth());
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseMove(from.x + 10, from.y); // the first drag event (past AWT's 4 px) starts the drag; later ones measure from it
        // The move cursor on the content panel shows that a header drag has started.
        HostFixture.waitFor(() -> first.controller.panelHolder.contentPanel.getCursor().getType() == Cursor.MOVE_CURSOR, 5000);
        // Moving right by the second panel's width plus 60 px carries the pointer past the second
        // tab.
        moveTo(from, new Point(from.x + width + 60, from.y));
        // The tab list reorders while the button is still held; the panels' screen positions swap
        // only after the release.
        HostFixture.waitFor(() -> tabs.get(0) == second, 5000);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        HostFixture.waitFor(() -> first.panel.getX() > second.panel.getX(), 5000);
        assertEquals(List.of(second, first), new ArrayList<>(tabs));
    }

    @Test
    public void addRootAsksBeforeSwallowingNestedRoots() throws Exception {
        ArmoryTab target = tabs.get(1);
        // Both nodes are read from the first tree; "com" lies under "src".
        VpTreeNode src = HostFixture.edt(() -> node(tabs.get(0).tree, "src")), com = HostFixture.edt(() -> node(tabs.get(0).tree, "com"));
        // The second tree is reset to a single root "com", so adding "src" would place that root
        // inside the new one.
        HostFixture.edt(() -> { target.model.clearRoots(); target.model.addRoots(new ArrayList<>(List.of(com)), true); return null; });
        Callable<Object> addSrc = () -> {
            // A copy with confirmation, the same path an "Add Root" drop would take, run directly
            // on the event thread.
            new NodeMoveChecker(target).setNodes(new ArrayList<>(List.of(src))).setCopy(true).setConfirm(true).execute();
            return null;
        };
        AtomicReference<String> asked = answer("Cancel");
        HostFixture.edt(addSrc);
        // Cancel leaves the roots as they were; OK replaces "com" with "src".
        assertTrue(asked.get(), asked.get().contains("inside a new root: com"));
        assertEquals("[com]", HostFixture.edt(() -> roots(target)));
        asked = answer("OK");
        HostFixture.edt(addSrc);
        assertNotNull(asked.get());
        assertEquals("[src]", HostFixture.edt(() -> roots(target)));
        asked = answer("OK");
        HostFixture.edt(addSrc);
        // Adding "src" again while it is already the root changes nothing. Setting the reference
        // ends the poller so it cannot click a later dialog.
        asked.set("none");
        assertEquals("[src]", HostFixture.edt(() -> roots(target)));
        // A copy leaves "src" in the first tree.
        assertTrue(HostFixture.edt(() -> roots(tabs.get(0))).contains("src"));
    }

    /** A node that handles drops itself (the host's DropTargetNode), over a directory. */
    static class TakingNode extends AbstractTreeNode<PsiDirectory> implements DropTargetNode {
        int drops;

        TakingNode(Project project, PsiDirectory dir) { super(project, dir); }
        public Collection<? extends AbstractTreeNode> getChildren() { return List.of(); }
        protected void update(PresentationData presentation) { }
        public boolean canDrop(TreeNode[] sourceNodes) { return true; }
        public void drop(TreeNode[] sourceNodes, DataContext dataContext) { drops++; }
        public void dropExternalFiles(PsiFileSystemItem[] sourceFileArray, DataContext dataContext) { drops++; }
    }

    @Test
    public void moveDropRefusesRedundantDropsAndIndexingAndLeavesDropTargetNodesAlone() throws Exception {
        VPTree tree = tabs.get(0).tree;
        HostFixture.edt(() -> { tree.expandRow(row(tree, "scripts")); return null; });
        HostFixture.waitFor(() -> row(tree, "tool.py") >= 0, 5000);
        AtomicReference<String> asked = answer("OK");
        dragRow(tree, "tool.py", rowAt(tree, "scripts"), null);
        // A file dropped on its own directory raises no dialog and stays in place; getAndSet also
        // stops the poller.
        assertNull("a file dropped on its own directory", asked.getAndSet("none"));
        assertTrue(new File(base, "scripts/tool.py").exists());

        // Dumb mode is turned on only for this drag, and the refusal message is read from the
        // dialog that answer clicks.
        DumbService.getInstance(project).setDumb(true);
        asked = answer("OK");
        dragRow(tree, "README.txt", rowAt(tree, "scripts"), null);
        DumbService.getInstance(project).setDumb(false);
        assertEquals("Move refactoring is not available while indexing is in progress", asked.get());
        assertTrue(new File(base, "README.txt").exists());

        // The drop handler is reached through VPTree's dragHandler field by reflection, so doDrop
        // can be called with a hand-made target.
        java.lang.reflect.Field field = VPTree.class.getDeclaredField("dragHandler");
        field.setAccessible(true);
        DropHandler handler = ((DnDSupport) field.get(tree)).targetHandler.dropHandler;
        TakingNode taker = new TakingNode(project, PsiManager.getInstance(project).findDirectory(project.getBaseDir().findChild("scripts")));
        asked = answer("OK");
        HostFixture.edt(() -> {
            // The target wraps a TakingNode over the "scripts" directory, so the node's own drop
            // runs once and no file moves.
            handler.doDrop(new TreeNode[]{node(tree, "README.txt")}, new DefaultMutableTreeNode(taker));
            return null;
        });
        assertNull("the node took the drop; no move besides", asked.getAndSet("none"));
        assertEquals(1, taker.drops);
        assertTrue(new File(base, "README.txt").exists());
    }

    @Test
    public void dropFileFromOutsideMovesItIntoTheDirectory() throws Exception {
        // The temp file lies outside the project; the test expects it to land inside "scripts".
        File outside = File.createTempFile("outside", ".txt");
        VPTree tree = tabs.get(0).tree;
        JWindow window = HostFixture.edt(() -> {
            JLabel label = new JLabel("file");
            // The label exports the file as a javaFileListFlavor list, starting a copy drag on its
            // first mouseDragged event.
            label.setTransferHandler(new TransferHandler() {
                public int getSourceActions(JComponent c) { return COPY_OR_MOVE; }
                protected Transferable createTransferable(JComponent c) {
                    return new Transferable() {
                        public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[]{DataFlavor.javaFileListFlavor}; }
                        public boolean isDataFlavorSupported(DataFlavor flavor) { return DataFlavor.javaFileListFlavor.equals(flavor); }
                        public Object getTransferData(DataFlavor flavor) { return List.of(outside); }
                    };
                }
            });
            label.addMouseMotionListener(new MouseMotionAdapter() {
                public void mouseDragged(MouseEvent e) { label.getTransferHandler().exportAsDrag(label, e, TransferHandler.COPY); }
            });
            JWindow w = new JWindow();
            w.add(label);
            Point p = tabs.get(1).panel.getLocationOnScreen(); // beside the trees, on a screen as small as 640x480
            // The window is placed 20 px right of the second tree and 60 px down, sized 80 by 40.
            w.setBounds(p.x + tabs.get(1).panel.getWidth() + 20, p.y + 60, 80, 40);
            w.setVisible(true);
            return w;
        });
        try {
            HostFixture.waitFor(window::isShowing, 5000);
            Thread.sleep(300);
            Point from = HostFixture.edt(centre(() -> window));
            robot.mouseMove(from.x, from.y);
            robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
            // The first move stays inside the 80 px wide label (centre minus 20), which fires
            // mouseDragged and starts the export.
            moveTo(from, new Point(from.x - 20, from.y + 10));
            AtomicReference<String> asked = answer("OK");
            moveTo(new Point(from.x - 20, from.y + 10), HostFixture.edt(rowAt(tree, "scripts")));
            robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
            // Success is judged by the file appearing in "scripts", polled for up to 10000 ms; a
            // confirmation must also have been answered.
            HostFixture.waitFor(() -> new File(base, "scripts/" + outside.getName()).exists(), 10000);
            assertNotNull(asked.get());
        } finally {
            // The window is disposed even when the drag fails, so it does not stay on screen over
            // later tests.
            HostFixture.edt(() -> { window.dispose(); return null; });
        }
    }
}
