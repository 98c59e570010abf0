/*
 * Groups, ungroups, renames and deletes groups of sibling nodes under the sample's example package
 * through key presses and context menus. Each dialog is answered by a handler registered before
 * the key or item that opens it. Each test opens a fresh sample and closes it in finally.
 */
package com.obterio.armory.action.node;

import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JLabel;
import javax.swing.JList;

import static com.obterio.armory.action.node.NodeUi.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

public class GroupingTest {
    /** Groups the named siblings with Ctrl+Alt+G, typing name in GroupElementsDialog. */
    static void group(VPTree tree, String name, String... nodes) throws Exception {
        // The handler goes in before the key press, because the dialog opens during the press.
        onDialog(w -> {
            field(w).setText(name);
            button(w, "OK").doClick();
        });
        press(tree, VK_G, CTRL_ALT, nodes);
        // The group is expanded so that children can list its members.
        edt(() -> tree.expandPath(path(tree, name)));
    }

    @Test
    public void groupAndUngroupSelectedSiblings() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            AtomicReference<String> refused = new AtomicReference<>();
            // The handler first tries a name of spaces, which must be refused with the dialog
            // still open, then enters Grp in the same dialog.
            onDialog(w -> {
                field(w).setText("  ");
                button(w, "OK").doClick();
                JLabel message = HostFixture.find((Container) w, JLabel.class, "must not be empty");
                // the dialog grows to show the whole message
                refused.set(w.isShowing() + " " + (message.getWidth() >= message.getPreferredSize().width));
                field(w).setText("Grp");
                button(w, "OK").doClick();
            });
            press(tree, VK_G, CTRL_ALT, "util", "Greeter.java");
            assertEquals("an empty name is refused", "true true", refused.get());
            edt(() -> tree.expandPath(path(tree, "Grp")));
            assertEquals(Arrays.asList("Grp"), children(tree, "example"));
            assertEquals(Arrays.asList("util", "Greeter.java"), children(tree, "Grp"));
            // A group alone gets the edit menu, whose ungroup dissolves it.
            rightClick(tree, "Grp", 0);
            // With a group alone selected, the menu has no Armory item and Group Elements is
            // disabled.
            assertNull(get(() -> item(shownMenu(), "Armory")));
            assertFalse(get(() -> item(shownMenu(), "Group Elements...").isEnabled()));
            choose("Ungroup Elements");
            // Ungrouping puts the members back under example in their old order.
            assertEquals(Arrays.asList("util", "Greeter.java"), children(tree, "example"));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void groupDialogOffersTheExistingGroups() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            group(tree, "Grp", "Greeter.java");
            assertEquals(Arrays.asList("util", "Grp"), children(tree, "example"));
            AtomicReference<String> offered = new AtomicReference<>();
            onDialog(w -> {
                // The dialog lists existing groups; selecting the first one fills in the name
                // field.
                JList<?> list = HostFixture.find((Container) w, JList.class, null);
                list.setSelectedIndex(0);
                offered.set(list.getModel().getSize() + " " + field(w).getText());
                button(w, "OK").doClick();
            });
            press(tree, VK_G, CTRL_ALT, "util");
            // "1 Grp" means exactly one group was offered and its name was put in the field.
            assertEquals("1 Grp", offered.get());
            assertEquals(Arrays.asList("Grp"), children(tree, "example"));
            assertEquals(Arrays.asList("util", "Greeter.java"), children(tree, "Grp"));
            // Ctrl+Alt+Shift+G takes one element out again; the group keeps the place it was pinned to (index 1).
            press(tree, VK_G, CTRL_ALT | InputEvent.SHIFT_DOWN_MASK, "Greeter.java");
            assertEquals(Arrays.asList("Greeter.java", "Grp"), children(tree, "example"));
            assertEquals(Arrays.asList("util"), children(tree, "Grp"));
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void renameAndDeleteGroupThroughTheHostActions() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = openTree(project);
            group(tree, "Grp", "util", "Greeter.java");
            // Shift+F6 (the host's rename) finds VPGroupRenamer; the unchanged name is refused.
            AtomicReference<Boolean> unchangedAccepted = new AtomicReference<>();
            onDialog(w -> {
                // The OK state is read before the name is changed, so it shows whether the
                // unchanged name is accepted.
                unchangedAccepted.set(button(w, "OK").isEnabled());
                field(w).setText("Renamed");
                button(w, "OK").doClick();
            });
            press(tree, VK_F6, InputEvent.SHIFT_DOWN_MASK, "Grp");
            assertFalse(unchangedAccepted.get());
            edt(() -> tree.expandPath(path(tree, "Renamed")));
            assertEquals(Arrays.asList("util", "Greeter.java"), children(tree, "Renamed"));
            // Delete asks first; Cancel keeps the group, OK dissolves it.
            onDialog(w -> button(w, "Cancel").doClick());
            press(tree, VK_DELETE, 0, "Renamed");
            assertEquals(Arrays.asList("Renamed"), children(tree, "example"));
            onDialog(w -> button(w, "OK").doClick());
            press(tree, VK_DELETE, 0);
            assertEquals(Arrays.asList("util", "Greeter.java"), children(tree, "example"));
        } finally {
            HostFixture.close(project);
        }
    }
}
