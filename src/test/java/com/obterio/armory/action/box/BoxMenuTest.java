/*
 * Exercises a tab's header. The Tree Menu adds and deletes trees, the caption's context menu sets
 * a title and icon through a dialog, and header buttons collapse a tree or select the file open in
 * the editor. Each test opens a fresh sample copy and closes it in finally.
 */
package com.obterio.armory.action.box;

import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.obterio.armory.tree.ArmoryTab;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import static com.obterio.armory.HostFixture.*;
import static com.obterio.armory.layout.ColumnUi.*;
import static org.junit.Assert.*;

public class BoxMenuTest {
    @Test
    public void boxMenuAddsTreesAndDeletesAllButTheLast() throws Exception {
        Project project = open();
        try {
            // The test reads tabs again after each action, so it expects the list to follow tabs
            // as they are added and removed.
            List<ArmoryTab> tabs = start(project, 1);
            ArmoryTab first = tabs.get(0);
            press(button(first.headerPanel, "Tree Menu"));
            press(menuItem("Add Tree"));
            // The new tree counts as ready once it shows four rows, the sample's top entries with
            // nothing expanded.
            waitFor(() -> tabs.size() == 2 && tabs.get(1).tree.isShowing() && tabs.get(1).tree.getRowCount() == 4, 5000);
            press(button(first.headerPanel, "Tree Menu"));
            press(menuItem("Delete Tree"));
            // Deleting the first tree hides its content, and tabs.get(0) is then the tree that
            // remains.
            assertTrue(tabs.size() == 1 && !edt(first.content::isShowing));
            press(button(tabs.get(0).headerPanel, "Tree Menu"));
            // With one tree left, Delete Tree is disabled; the menu is closed before the direct
            // perform, so no popup stays open.
            assertFalse(menuItem("Delete Tree").isEnabled());
            closeMenu();
            // perform also returns false, so the action refuses the last tree even when called
            // directly.
            assertFalse(perform("armory.box.DeleteTree", tabs.get(0).tree));
        } finally {
            close(project);
        }
    }

    @Test
    public void titleAndIconFromTheDialogAreShownAndSaved() throws Exception {
        Project project = open();
        ArmoryTab tab;
        try {
            tab = start(project, 2).get(1);
            // Cancel runs first and must leave captionOverride null; only OK sets it to "Mine".
            for (String button : new String[]{"Cancel", "OK"}) {
                rightPress(tab.captionLabel);
                // The handler is registered before the menu item is pressed, because the dialog
                // opens during the press; answer.get waits until it has been answered.
                FutureTask<String> answer = onDialog(d -> {
                    find(d, JTextField.class, null).setText("Mine");
                    find(d, JComboBox.class, null).setSelectedIndex(3);
                }, button);
                press(menuItem("Title and Icon..."));
                answer.get();
                assertEquals(button.equals("OK") ? "Mine" : null, tab.captionOverride);
            }
            // The caption and icon may change later than the override, so the test polls for them.
            waitFor(() -> "Mine".equals(tab.captionLabel.getText()) && tab.captionLabel.getIcon() != null, 5000);
        } finally {
            close(project);
        }
        // The file is read only after close, so the check covers what closing the project leaves
        // on disk.
        String saved = new String(Files.readAllBytes(new File(project.getBasePath(), ".idea/armory.xml").toPath()));
        assertTrue(saved, tab.captionIconName != null && saved.contains("title=\"Mine\" icon=\"" + tab.captionIconName + "\""));
    }

    @Test
    public void headerButtonsCollapseAllAndScrollFromSource() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 2);
            select(tabs.get(1).tree, "src", "com", "example");
            select(tabs.get(0).tree, "scripts");
            press(button(tabs.get(1).headerPanel, "Collapse All"));
            // Collapse All must leave only the four top rows and make this tree the current item.
            waitFor(() -> tabs.get(1).tree.getRowCount() == 4 && tabs.get(1).tree == tabs.get(1).controller.getCurrentItem(), 5000);
            edt(() -> FileEditorManager.getInstance(project).openFile(
                    LocalFileSystem.getInstance().findFileByPath(project.getBasePath() + "/src/com/example/util/MathUtil.java"), false));
            press(button(tabs.get(0).headerPanel, "Scroll from Source"));
            // Both waits read the current item through the second tab's controller, including when
            // the first tree becomes current after Scroll from Source.
            waitFor(() -> String.valueOf(tabs.get(0).tree.getSelectedNode()).equals("MathUtil.java")
                    && tabs.get(0).tree == tabs.get(1).controller.getCurrentItem(), 10000);
        } finally {
            close(project);
        }
    }
}
