/*
 * Checks the project switcher opened from Armory's "Projects" toolbar button. The helpers read the
 * switcher's model of ProjectListItem entries, select one by path or build its cell, press keys in
 * the list, and click the list's toolbar buttons and the buttons of confirmation popups found
 * through ToolbarUi. The main test sets up two recent-only projects, one more open project and the
 * current one. It then works through sorting, pinning, the open-window setting, removing, closing,
 * opening and adding projects. restore puts back the host's open-project setting and the list's
 * sort options and closes every open project after each test.
 */
package com.obterio.armory.switcher;

import com.intellij.ide.*;
import com.intellij.openapi.project.*;
import com.intellij.openapi.wm.WindowManager;
import com.obterio.armory.HostFixture;
import com.obterio.armory.action.toolbar.ToolbarUi;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.preview.ArmoryProjectController;
import org.junit.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.*;

import static org.junit.Assert.*;

public class ProjectSwitcherTest {
    final ProjectSwitcher switcher = ProjectSwitcher.getInstance();

    @After
    public void restore() throws Exception {
        GeneralSettings.getInstance().setConfirmOpenNewProject(GeneralSettings.OPEN_PROJECT_ASK);
        VPConfig.getInstance().PROJECT_LIST_SORT_TYPE = 0;
        VPConfig.getInstance().PROJECT_LIST_STICK_OPENED = true;
        // This also closes projects the test opened through the switcher.
        for (Project p : ProjectManager.getInstance().getOpenProjects())
            HostFixture.close(p);
    }

    /** A sample project opened and closed: only in the recent list. */
    static String recent() throws Exception {
        Project p = HostFixture.open();
        HostFixture.close(p);
        // The URL is read after closing; it is the path the recent list shows for the project.
        return p.getPresentableUrl();
    }

    void show(ArmoryProjectController c) throws Exception {
        ToolbarUi.click(c, "Projects");
        HostFixture.waitFor(switcher::isShowing, 5000);
    }

    ProjectListItem item(int i) {
        return (ProjectListItem) switcher.model.get(i);
    }

    /** The listed paths among these (the recent list also holds other tests' projects), in list order. */
    List<String> paths(List<String> among) throws Exception {
        List<String> paths = new ArrayList<>();
        HostFixture.edt(() -> { for (int i = 0; i < switcher.model.getSize(); i++) paths.add(item(i).path); return null; });
        // retainAll keeps the list's order and drops the other tests' entries.
        paths.retainAll(among);
        return paths;
    }

    /** Selects the project and presses a key in the list, or with a negative key returns the project's cell. */
    JComponent select(String path, int key) throws Exception {
        // A matching path with a key of 0 or more is selected; the loop goes on, so the last match
        // wins, and with no match the key goes to whatever was already selected.
        return HostFixture.edt(() -> {
            for (int i = 0; i < switcher.model.getSize(); i++)
                if (item(i).path.equals(path)) {
                    if (key < 0) return item(i).createComponent(false, false);
                    switcher.list.setSelectedIndex(i);
                }
            ToolbarUi.key(switcher.list, key, 0);
            return null;
        });
    }

    /** Clicks the list's toolbar button once its update has enabled it. */
    void toolbar(String tip) throws Exception {
        HostFixture.waitFor(() -> ToolbarUi.button(ToolbarUi.popup("Project List"), tip).isEnabled(), 5000);
        HostFixture.edt(() -> { ToolbarUi.button(ToolbarUi.popup("Project List"), tip).doClick(); return null; });
    }

    /** Presses the button of the confirmation popup. */
    static void confirm(String button) throws Exception {
        HostFixture.waitFor(() -> ToolbarUi.popup(JButton.class, button) != null, 5000);
        HostFixture.edt(() -> { HostFixture.find(ToolbarUi.popup(JButton.class, button), JButton.class, button).doClick(); return null; });
    }

    @Test
    public void switcherListsSortsOpensAddsClosesAndRemovesProjects() throws Exception {
        // a and b are opened and closed, b after a, so b is the more recent; o stays open.
        String a = recent(), b = recent(), o = HostFixture.open().getPresentableUrl();
        Project p = HostFixture.open();
        String current = p.getPresentableUrl();
        ArmoryProjectController c = HostFixture.initialize(p);
        // The new-window setting lets Enter open a project later without asking.
        GeneralSettings.getInstance().setConfirmOpenNewProject(GeneralSettings.OPEN_PROJECT_NEW_WINDOW);
        show(c);
        List<String> mine = List.of(o, current, b, a);
        // The order is open projects first, o then the current one, then the recent ones with b
        // before a.
        assertEquals("open ones, then the recent ones", mine, paths(mine));
        assertEquals(current, ((ProjectListItem) switcher.list.getSelectedValue()).path);
        // An open project's cell has no " ago" label.
        assertNull("open: no time", HostFixture.find(select(current, -1), JLabel.class, " ago"));
        JComponent cell = select(b, -1);
        assertNotNull(HostFixture.find(cell, JLabel.class, b));
        assertNotNull("last use from .idea/workspace.xml", HostFixture.find(cell, JLabel.class, " ago"));

        toolbar("Sort alphabetically");
        List<String> sorted = new ArrayList<>(List.of(o, current));
        // Natural string order sorts the open ones among themselves, and the recent ones follow in
        // their own sorted order.
        sorted.sort(null);
        sorted.addAll(a.compareTo(b) < 0 ? List.of(a, b) : List.of(b, a));
        assertEquals("open ones pinned first", sorted, paths(mine));
        toolbar("Pin Open Projects");
        // With pinning off, all four paths sort together.
        sorted.sort(null);
        assertEquals(sorted, paths(mine));
        // Sorting by recency brings back the first order.
        toolbar("Sort by recency");
        assertEquals(mine, paths(mine));

        toolbar("Confirm window to open project in"); // asks (-1), then gives back the setting seen before
        assertEquals(GeneralSettings.OPEN_PROJECT_ASK, GeneralSettings.getInstance().getConfirmOpenNewProject());
        toolbar("Confirm window to open project in");
        assertEquals(GeneralSettings.OPEN_PROJECT_NEW_WINDOW, GeneralSettings.getInstance().getConfirmOpenNewProject());

        select(a, KeyEvent.VK_DELETE); // asks first, the list staying open
        confirm("Cancel");
        assertEquals(mine, paths(mine));
        // The minus key removes too, and this time the removal is confirmed.
        select(a, KeyEvent.VK_SUBTRACT);
        confirm("Yes, remove");
        assertEquals(List.of(o, current, b), paths(mine));

        // The key press selects o; because o is open, Remove Project turns disabled while Close
        // Project stays available.
        select(o, KeyEvent.VK_SHIFT);
        HostFixture.waitFor(() -> !ToolbarUi.button(ToolbarUi.popup("Project List"), "Remove Project").isEnabled(), 5000);
        toolbar("Close Project");
        confirm("Yes, close");
        assertFalse(switcher.isShowing());
        // Closing o leaves the current project as the only open one.
        assertEquals(1, ProjectManager.getInstance().getOpenProjects().length);

        show(c); // Enter opens a recent one in a new window
        select(b, KeyEvent.VK_ENTER);
        // Index 1 is the project just opened from the list, after the current one.
        Project opened = ProjectManager.getInstance().getOpenProjects()[1];
        assertEquals(b, opened.getPresentableUrl());
        assertTrue(HostFixture.edt(() -> WindowManager.getInstance().getFrame(opened).isShowing()));

        show(c); // add: the host's "OpenFile" chooses the directory to open
        SwingUtilities.invokeLater(() -> ToolbarUi.button(ToolbarUi.popup("Project List"), "Add Project").doClick());
        JFileChooser chooser = HostFixture.find(HostFixture.dialog("Open"), JFileChooser.class, null);
        // Choosing a's directory in the chooser opens it as the third project.
        HostFixture.edt(() -> { chooser.setSelectedFile(new File(a)); chooser.approveSelection(); return null; });
        HostFixture.waitFor(() -> ProjectManager.getInstance().getOpenProjects().length == 3, 10000);
        assertEquals(a, ProjectManager.getInstance().getOpenProjects()[2].getPresentableUrl());
    }

    @Test
    public void minimisedFrameIsRestoredAlsoWhenItWasMaximised() throws Exception {
        // Two starting states: minimised, and minimised while maximised.
        for (int state : new int[]{Frame.ICONIFIED, Frame.ICONIFIED | Frame.MAXIMIZED_BOTH}) {
            List<Integer> set = new ArrayList<>();
            // The frame records each state it is given and reports the last one, or the starting
            // state until it gets one.
            JFrame frame = new JFrame() { // as under a window manager: minimised until told otherwise
                public int getExtendedState() {
                    return set.isEmpty() ? state : set.get(set.size() - 1);
                }

                public void setExtendedState(int s) {
                    set.add(s);
                }
            };
            HostFixture.edt(() -> { new WindowRestorer(frame).run(); return null; });
            // In both cases WindowRestorer sets the state once, to NORMAL.
            assertEquals(List.of(Frame.NORMAL), set);
        }
    }
}
