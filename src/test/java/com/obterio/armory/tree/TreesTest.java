/*
 * Opens the sample project, reads the current group's first tree as rendered text and checks that
 * directories, files, a class and its members all show up as rows.
 */
package com.obterio.armory.tree;

import com.intellij.openapi.project.Project;
import com.obterio.armory.HostFixture;
import com.obterio.armory.preview.ArmoryProjectController;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class TreesTest {
    /**
     * Each row is expanded as it is visited, so getRowCount grows while the loop runs and the walk
     * reaches every descendant. Each row's text comes from convertValueToText with the arguments
     * unselected, expanded, not a leaf and without focus.
     */
    static List<String> rows(VPTree tree) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < tree.getRowCount(); i++) {
            tree.expandRow(i);
            rows.add(tree.convertValueToText(tree.getPathForRow(i).getLastPathComponent(), false, true, false, i, false));
        }
        return rows;
    }

    @Test
    public void treesShowDirectoriesFilesClassesAndMembers() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController controller = HostFixture.initialize(project);
            VPTree tree = controller.sourceLoader.getCurrentGroup().tabs.get(0).tree;
            // Polls for up to 10000 ms until some row contains "greet", so the check below runs
            // only once member rows are shown.
            HostFixture.waitFor(() -> String.join("|", rows(tree)).contains("greet"), 10000);
            // The rows are read again on the event thread and joined with "|", so each expected
            // name may match as a substring of any row.
            String all = String.join("|", HostFixture.edt(() -> rows(tree)));
            for (String expected : new String[]{"src", "example", "Greeter.java", "Greeter", "greeting", "reset", "README.txt", "tool.py"})
                assertTrue(expected + " in " + all, all.contains(expected));
        } finally {
            HostFixture.close(project);
        }
    }
}
