/*
 * Checks that selecting rows in the first tab's tree drives the element preview panel. Quick
 * successive selections collapse into one render of the last selection, made after a delay, and
 * files and directories fill the header line. A change listener records iconText on every render,
 * so the size of the recorded list counts how many times the preview updated.
 */
package com.obterio.armory.etc.preview;

import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class ElementPreviewTest {
    /**
     * Expands every row before searching, rereading getRowCount on each pass so that rows added by
     * an expansion are expanded too. Returns the first row whose label starts with text, or -1
     * when none does.
     */
    static int row(VPTree tree, String text) {
        for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
        for (int i = 0; i < tree.getRowCount(); i++) {
            if (tree.getPathForRow(i).getLastPathComponent().toString().startsWith(text)) return i;
        }
        return -1;
    }

    @Test
    public void selectingATreeNodeShowsItsElementInThePreviewOnceTheSelectionRests() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(project);
            VPTree tree = c.sourceLoader.getCurrentGroup().tabs.get(0).tree;
            ElementPreviewPanel preview = c.treePanelHolder.previewPanel;
            // The tree loads asynchronously, so this waits up to 10 s for the greet( row before
            // any selection is made.
            HostFixture.waitFor(() -> row(tree, "greet(") >= 0, 10000);
            List<String> shown = new ArrayList<>();
            preview.addChangeListener(e -> shown.add(preview.iconText.toString()));
            HostFixture.edt(() -> {
                // quick changes: only the last selection is shown, and only after a delay
                tree.setSelectionRow(row(tree, "count"));
                tree.setSelectionRow(row(tree, "reset("));
                tree.setSelectionRow(row(tree, "greet("));
                // All three selections run inside one EDT task, so an empty list here shows the
                // preview has not rendered synchronously.
                assertTrue(shown.isEmpty());
                return null;
            });
            HostFixture.waitFor(() -> !shown.isEmpty(), 5000);
            HostFixture.edt(() -> {
                // A single entry shows that the count and reset( selections were never rendered.
                assertEquals("[greet]", shown.toString());
                assertTrue(preview.isShowing());
                // The configured integer size is compared as a float with zero tolerance.
                assertEquals((float) VPConfig.getInstance().PREVIEW_PANEL_FONT_SIZE, preview.iconText.getFont().getSize2D(), 0);
                // files and directories get their own lines
                tree.setSelectionRow(row(tree, "Greeter.java"));
                return null;
            });
            // A size of 2 means exactly one more render, for the file row.
            HostFixture.waitFor(() -> shown.size() == 2, 5000);
            assertEquals("file (size: 262 B)", HostFixture.edt(() -> preview.headerText.toString()));
            HostFixture.edt(() -> { tree.setSelectionRow(row(tree, "example")); return null; });
            HostFixture.waitFor(() -> shown.size() == 3, 5000);
            assertEquals("directory example", HostFixture.edt(() -> preview.headerText + " " + preview.iconText));
        } finally {
            HostFixture.close(project);
        }
    }
}
