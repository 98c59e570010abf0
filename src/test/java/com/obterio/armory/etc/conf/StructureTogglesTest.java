/*
 * Drives the tool window's gear menu and the default gear actions as a user would, then checks how
 * the package tree and the project's top level react. gear() clicks the gear button, waits for the
 * popup, records each item's text (marking items that carry an icon with "(on)"), and then either
 * clicks the named item or closes the menu. The tree rebuilds after each toggle, so each expected
 * shape is polled with waitFor rather than read at once. The second test builds one ActionButton
 * per default gear action, clicks them in a fixed order, and records every button's state after
 * each click. All Swing access goes through edt().
 */
package com.obterio.armory.etc.conf;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.menu.DefaultGearActions;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.sort.SortMenusTest;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JMenuItem;

import static com.obterio.armory.HostFixture.*;
import static org.junit.Assert.*;

public class StructureTogglesTest {
    /** Picks the item of the tool window's gear menu (null: only shows the menu) and returns the menu's items. */
    static String gear(ArmoryProjectController c, String item) throws Exception {
        // The button is looked up by its text and clicked on the event thread. The popup shows up
        // later, so the next line polls for it for up to 10 seconds.
        edt(() -> { find(c.toolWindow.getComponent(), JButton.class, "\u2699").doClick(); return null; });
        waitFor(() -> SortMenusTest.popup() != null, 10000);
        return edt(() -> {
            StringBuilder items = new StringBuilder();
            // Each popup component is read as a JMenuItem. The listing is taken before the click,
            // so it shows the states that held before the chosen item acts. For example, the
            // listing "Flatten Packages(on)|" means flattening was already on.
            for (java.awt.Component k : SortMenusTest.popup().getComponents())
                items.append(((JMenuItem) k).getText()).append(((JMenuItem) k).getIcon() != null ? "(on)" : "").append("|");
            // With a null item the menu is only read, and then hidden so no popup stays open for
            // the next call.
            if (item == null) SortMenusTest.popup().setVisible(false);
            else SortMenusTest.item(SortMenusTest.popup(), null, item).doClick();
            return items.toString();
        });
    }

    @Test
    public void gearTogglesReshapeThePackagesAndShowExcludedFolders() throws Exception {
        Project project = HostFixture.open();
        // Creates an out folder holding one file before the controller is initialised. The end of
        // the test shows that the top level lists out only once Show Excluded Files is on.
        new File(project.getBasePath(), "out").mkdir();
        Files.write(new File(project.getBasePath(), "out/build.log").toPath(), "x".getBytes());
        // The project is closed in finally, so a failed assertion still leaves no project open for
        // the following tests.
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            VPTree tree = c.sourceLoader.getCurrentGroup().tabs.get(0).tree;
            // The first tab's tree starts with packages nested: src holds only com.
            waitFor(() -> SortMenusTest.children(tree, "src").toString().equals("[com]"), 10000);
            // The returned listing is the menu before the click. Abbreviate Qualified Package
            // Names is not offered while flattening is off.
            assertEquals("Flatten Packages|Hide Empty Middle Packages|Show Excluded Files|", gear(c, "Flatten Packages"));
            // Flattened, src lists every package by its full name, sorted.
            waitFor(() -> SortMenusTest.children(tree, "src").toString().equals("[com, com.example, com.example.util]"), 10000);
            assertTrue(c.projectState.isFlattenPackages);
            // With flattening on, the abbreviate item appears after Hide Empty Middle Packages.
            assertEquals("Flatten Packages(on)|Hide Empty Middle Packages|Abbreviate Qualified Package Names|Show Excluded Files|",
                    gear(c, "Abbreviate Qualified Package Names"));
            // Qualifiers are shortened to their first letters: com.example.util becomes c.e.util
            // and com.example becomes c.example. com has no qualifier and stays as it is, and the
            // order changes with the new names.
            waitFor(() -> SortMenusTest.children(tree, "src").toString().equals("[c.e.util, c.example, com]"), 10000);
            gear(c, "Hide Empty Middle Packages");
            // Hiding empty middle packages removes com here, leaving the two abbreviated entries.
            waitFor(() -> SortMenusTest.children(tree, "src").toString().equals("[c.e.util, c.example]"), 10000);
            gear(c, "Flatten Packages");
            // With flattening off again and middle packages still hidden, src shows the single
            // node com.example.
            waitFor(() -> SortMenusTest.children(tree, "src").toString().equals("[com.example]"), 10000);
            // Before the toggle, the root node's children include no out entry.
            assertFalse(edt(() -> Collections.list(c.rootNode.children()).toString()).contains("out"));
            gear(c, "Show Excluded Files");
            // the project's top level the trees take their roots from
            waitFor(() -> Collections.list(c.rootNode.children()).toString().startsWith("[out, scripts"), 10000);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void togglesOnButtonsThatKeepTheirPresentationShowTheCurrentState() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            // As on a toolbar: each toggle on a host button that updates one presentation. Clicks the
            // buttons in turn; after each click every button shows on, off or (hidden) -.
            String states = edt(() -> {
                // Each button gets its own clone of the template presentation, so clicks and
                // refreshes update only that button's presentation.
                List<ActionButton> buttons = new ArrayList<>();
                for (AnAction a : new DefaultGearActions(c).getActions())
                    buttons.add(new ActionButton(a, a.getTemplatePresentation().clone(), "", new Dimension(16, 16)));
                StringBuilder s = new StringBuilder();
                // Button indices in click order: 0 on, 0 off, 1 on, 1 off, 3 on, 3 off, 0 on, 2
                // on, 2 off.
                for (int click : new int[]{0, 0, 1, 1, 3, 3, 0, 2, 2}) {
                    buttons.get(click).doClick();
                    for (ActionButton b : buttons) {
                        // Every button is refreshed, not just the clicked one, because one toggle
                        // can change whether another button is shown.
                        b.refresh();
                        // A hidden button records "-", a button showing an icon records "on", and
                        // any other button records "off".
                        s.append(!b.isVisible() ? "-" : b.getIcon() != null ? "on" : "off").append(" ");
                    }
                    s.append("| ");
                }
                return s.toString();
            });
            // Trace: button 2 is visible only while button 0 is on. It turns to "-" after button
            // 0's second click, and reappears for the last three groups, where it turns on and
            // then off while button 0 stays on.
            assertEquals("on off off off | off off - off | off on - off | off off - off | off off - on | off off - off | "
                    + "on off off off | on off on off | on off off off | ", states);
        } finally {
            HostFixture.close(project);
        }
    }
}
