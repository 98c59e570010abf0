/*
 * Tests the toolbar's "Workspace List" popup: adding a workspace, moving rows with their buttons,
 * keyboard selection, switching with Enter, then reopening the project with HostMain.start to
 * check what was saved, and deleting. rows finds the popup's WorkspaceTab rows, show opens the
 * popup and waits for them, and press and key act on the event thread. The list, rows and groups
 * are read again after each action, so checks see the state that action left.
 */
package com.obterio.armory.workspace;

import com.intellij.host.HostMain;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.action.toolbar.ToolbarUi;
import com.obterio.armory.groups.TreeGroup;
import com.obterio.armory.preview.ArmoryProjectController;
import org.junit.Test;

import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JWindow;

import static org.junit.Assert.*;

public class WorkspaceListTest {
    /** The rows of the showing "Workspace List" popup, in list order. */
    static List<WorkspaceTab> rows() {
        JWindow popup = ToolbarUi.popup("Workspace List");
        List<WorkspaceTab> rows = popup == null ? new ArrayList<>() : ToolbarUi.all(popup, WorkspaceTab.class);
        rows.sort(Comparator.comparingInt(row -> row.owner.tabs.indexOf(row)));
        return rows;
    }

    static WorkspaceList show(ArmoryProjectController c) throws Exception {
        ToolbarUi.click(c, "Workspaces");
        HostFixture.waitFor(() -> !rows().isEmpty(), 5000);
        // Every row's owner is the WorkspaceList itself, which the test uses for keys and
        // selection.
        return HostFixture.edt(() -> rows().get(0).owner);
    }

    /** Clicks a row's button (0 up, 1 down, 2 delete), or for row -1 the add button. */
    static void press(int row, int button) throws Exception {
        HostFixture.edt(() -> {
            (row < 0 ? HostFixture.find(rows().get(0).owner.addPanel, ActionButton.class, null)
                    : ToolbarUi.all(rows().get(row), ActionButton.class).get(button)).doClick();
            return null;
        });
    }

    static void key(WorkspaceList list, int code) throws Exception {
        HostFixture.edt(() -> { ToolbarUi.key(list.tabPanel, code, 0); return null; });
    }

    @Test
    public void workspacesAreAddedMovedSwitchedSavedAndDeleted() throws Exception {
        Project project = HostFixture.open();
        File dir = new File(project.getBasePath());
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            TreeGroup first = c.sourceLoader.getCurrentGroup();
            WorkspaceList list = show(c);
            key(list, KeyEvent.VK_ESCAPE); // Escape in the popup closes it
            assertTrue(HostFixture.edt(() -> rows().isEmpty()));
            list = show(c);
            assertNotNull("a row shows its trees' roots", HostFixture.edt(() -> HostFixture.find(rows().get(0), TreeItemLabel.class, "README.txt")));
            // Adding creates a second group with a single tab and selects its row.
            press(-1, 0);
            TreeGroup added = c.sourceLoader.groups.get(1);
            assertEquals(2, HostFixture.edt(() -> rows().size()).intValue());
            assertEquals(1, added.tabs.size());
            assertEquals(1, list.selectedIndex);

            press(0, 0); // up on the first row and down on the last are ignored
            press(1, 1);
            assertEquals(List.of(first, added), c.sourceLoader.groups);
            press(0, 1);
            // Down on the first row swaps the two groups in sourceLoader.groups itself, not only
            // in the popup.
            assertEquals(List.of(added, first), c.sourceLoader.groups);
            assertEquals("the selection follows its row", 0, list.selectedIndex);
            press(1, 0);
            assertEquals(List.of(first, added), c.sourceLoader.groups);

            key(list, KeyEvent.VK_DOWN); // wraps to the first row and back
            assertEquals(0, list.selectedIndex);
            key(list, KeyEvent.VK_UP);
            // Enter switches to the selected row's group: its tree shows, the old group's tree
            // hides and the popup closes.
            key(list, KeyEvent.VK_ENTER);
            HostFixture.waitFor(() -> c.sourceLoader.getCurrentGroup() == added && added.tabs.get(0).tree.isShowing(), 5000);
            assertFalse(HostFixture.edt(() -> first.tabs.get(0).tree.isShowing() || !rows().isEmpty()));
        } finally {
            HostFixture.close(project);
        }
        // Starting the host again on the same directory loads the saved workspaces.
        project = HostMain.start(dir);
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            List<TreeGroup> groups = c.sourceLoader.groups;
            assertEquals(2, groups.size());
            assertSame("the current workspace is saved", groups.get(1), c.sourceLoader.getCurrentGroup());
            // A product of 1 means each of the two groups kept exactly one tab.
            assertEquals(1, groups.get(0).tabs.size() * groups.get(1).tabs.size());
            assertTrue(HostFixture.edt(() -> groups.get(1).tabs.get(0).tree.isShowing()));

            show(c);
            press(1, 2); // deleting the current workspace switches to a neighbour
            assertEquals(1, groups.size());
            // After the delete, the remaining group becomes current and its tree shows.
            HostFixture.waitFor(() -> c.sourceLoader.getCurrentGroup() == groups.get(0) && groups.get(0).tabs.get(0).tree.isShowing(), 5000);
            press(0, 2); // the last one stays
            assertEquals(1, HostFixture.edt(() -> rows().size()).intValue());
            // Closes the popup through its own cancel so that none is left open when the project
            // closes.
            HostFixture.edt(() -> { rows().get(0).owner.popup.cancel(); return null; });
        } finally {
            HostFixture.close(project);
        }
    }
}
