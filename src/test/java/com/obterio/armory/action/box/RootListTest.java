/*
 * Drives a tree's root-list actions through perform, the Tree Menu and confirmation dialogs, then
 * checks the roots shown, the selection, and the XML saved in the project state. TOP is the
 * sample's default list, used to recognise a reset or untouched list.
 */
package com.obterio.armory.action.box;

import com.intellij.openapi.project.Project;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.FutureTask;

import static com.obterio.armory.HostFixture.*;
import static com.obterio.armory.layout.ColumnUi.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class RootListTest {
    static final List<String> TOP = asList("scripts", "src", "README.txt", "External Directories");

    /**
     * Serializes treesState on the event thread, so the tests can look for substrings of the
     * stored root entries.
     */
    static String saved(ArmoryTab tab) throws Exception {
        return edt(() -> new XMLOutputter().outputString(tab.controller.projectState.getState().treesState));
    }

    @Test
    public void addAsRootsHereMoveUpRemoveClearAndReset() throws Exception {
        Project project = open();
        try {
            VPTree tree = start(project, 1).get(0).tree;
            select(tree, "src", "com", "example");
            // The added root goes to the front of the list: example first, then the four default
            // roots.
            assertTrue(perform("armory.node.rootAddSelf", tree));
            assertEquals(asList("example", "scripts", "src", "README.txt", "External Directories"), roots(tree));
            // Up replaces example with its parent com at the same place in the list.
            assertTrue(perform("armory.node.rootUp", tree));
            assertEquals(asList("com", "scripts", "src", "README.txt", "External Directories"), roots(tree));
            assertTrue(edt(() -> tree.getSelectedNode().toString().equals("com") && tree.isExpanded(tree.getSelectionPath())));
            // A root is stored as its path segments, each followed by "|": com under src becomes
            // "src|com|".
            assertTrue(saved(tree.holder).contains("<roots><item val=\"src|com|\" />"));
            assertTrue(perform("armory.node.rootRemove", tree));
            assertEquals(TOP, roots(tree));
            // The box menu clears and resets the list.
            for (String item : new String[]{"Remove All Roots", "Reset Roots"}) {
                press(button(tree.holder.headerPanel, "Tree Menu"));
                press(menuItem(item));
                assertEquals(item.startsWith("Reset") ? TOP : asList(), roots(tree));
                assertTrue(saved(tree.holder).contains(item.startsWith("Reset") ? "<item val=\"scripts|\" />" : "<roots />"));
            }
        } finally {
            close(project);
        }
    }

    @Test
    public void addAsRootsOfAnotherTreeAfterConfirming() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 2);
            VPTree first = tabs.get(0).tree;
            select(first, "scripts");
            assertTrue(perform("armory.node.rootAddOther", first));
            // The confirmation appears only after a menu item is chosen, so its handler is
            // registered before the press.
            FutureTask<String> answer = onDialog(d -> { }, "OK");
            press(menuItem("Add Tree"));
            assertTrue(answer.get().contains("Roots removed from their tree: scripts"));
            assertEquals(asList("scripts"), roots(tabs.get(1).tree));
            assertEquals(TOP.subList(1, 4), roots(first));
            assertSame(tabs.get(1).tree, first.project.getCurrentItem());
            // The new tab is inserted right after the first: the old second tab moves from index 1
            // to 2, giving three tabs, with the new one at index 1 holding scripts.
            assertEquals(3, tabs.size());
            // Cancelled, the move to the next tree leaves both as they were.
            // The menu lists the captions as last painted: wait until the headers show the moved roots.
            edt(() -> { tabs.forEach(t -> t.headerPanel.repaint()); return null; });
            // RootsToOtherTask builds its menu from each caption's current text, so the caption
            // must read scripts before the menu can be pressed by that name.
            waitFor(() -> tabs.get(1).captionLabel.getText().equals("scripts"), 5000);
            select(first, "src");
            perform("armory.node.rootAddOther", first);
            answer = onDialog(d -> { }, "Cancel");
            press(menuItem(edt(tabs.get(1).captionLabel::getText)));
            // Even when cancelled, the message names the root, and neither tree's list changes.
            assertTrue(answer.get().contains("Roots removed from their tree: src"));
            assertEquals(TOP.subList(1, 4), roots(first));
            assertEquals(asList("scripts"), roots(tabs.get(1).tree));
        } finally {
            close(project);
        }
    }

    @Test
    public void rootActionsRefuseWhatTheyCannotDo() throws Exception {
        Project project = open();
        try {
            VPTree tree = start(project, 1).get(0).tree;
            select(tree, "src");
            // src is already in TOP, so adding it again is refused.
            assertFalse("listed already", perform("armory.node.rootAddSelf", tree));
            assertFalse("its parent is the project", perform("armory.node.rootUp", tree));
            select(tree, "src", "com");
            assertFalse("not a listed root", perform("armory.node.rootUp", tree));
            assertFalse("not a listed root", perform("armory.node.rootRemove", tree));
            assertEquals(TOP, roots(tree));
            // Each added root goes to the front, so after util and then Greeter.java the list
            // starts Greeter.java, util, scripts.
            for (String leaf : new String[]{"util", "Greeter.java"}) {
                select(tree, "src", "com", "example", leaf);
                perform("armory.node.rootAddSelf", tree);
            }
            // Up from util puts example over the listed Greeter.java: only once confirmed, at util's place, and Greeter.java leaves the list.
            for (String button : new String[]{"Cancel", "OK"}) {
                // util is selected by its own name because it is now a top-level root.
                select(tree, "util");
                FutureTask<String> answer = onDialog(d -> { }, button);
                perform("armory.node.rootUp", tree);
                assertTrue(answer.get().contains("lie inside a new root: Greeter.java"));
                // On OK, example takes util's place and Greeter.java, which lies inside it, leaves
                // the list; on Cancel the order stays as it was.
                assertEquals(button.equals("OK") ? asList("example", "scripts", "src") : asList("Greeter.java", "util", "scripts"), roots(tree).subList(0, 3));
            }
        } finally {
            close(project);
        }
    }
}
