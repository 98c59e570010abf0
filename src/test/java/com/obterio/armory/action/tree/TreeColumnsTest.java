/*
 * Checks the keyboard actions that move focus between tree columns and the actions that grow and
 * shrink a column. Each test opens a project, gets the tab list from start, and closes the project
 * in finally. Results are polled with waitFor for up to 5 s.
 */
package com.obterio.armory.action.tree;

import com.intellij.openapi.project.Project;
import com.obterio.armory.layout.LayoutMode;
import com.obterio.armory.layout.ScrollResizeHandle;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.awt.event.InputEvent;
import java.util.List;

import static com.obterio.armory.HostFixture.*;
import static com.obterio.armory.layout.ColumnUi.*;
import static java.awt.event.KeyEvent.*;
import static org.junit.Assert.*;

public class TreeColumnsTest {
    @Test
    public void nextAndPreviousTreeStopAtTheEndsWhileTabWraps() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 3);
            int ctrlAlt = InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK;
            // Each step is {key, modifiers, index of the tab whose tree must then own focus and be
            // the current item}. Ctrl+Alt+Right goes 0→1→2 and stays at 2, Tab wraps 2→0,
            // Ctrl+Alt+Left stays at 0, Shift+Tab wraps 0→2, and Ctrl+Alt+Left goes back to 1.
            int[][] steps = {{VK_RIGHT, ctrlAlt, 1}, {VK_RIGHT, ctrlAlt, 2}, {VK_RIGHT, ctrlAlt, 2}, {VK_TAB, 0, 0},
                    {VK_LEFT, ctrlAlt, 0}, {VK_TAB, InputEvent.SHIFT_DOWN_MASK, 2}, {VK_LEFT, ctrlAlt, 1}};
            waitFor(() -> tabs.get(0).tree.isFocusOwner(), 5000);
            for (int[] step : steps) {
                // Every key is dispatched to the first tab's tree component; the step passes when
                // the expected tree has focus.
                key(tabs.get(0).tree, step[0], step[1]);
                VPTree expected = tabs.get(step[2]).tree;
                waitFor(() -> expected.isFocusOwner() && expected == expected.project.getCurrentItem(), 5000);
            }
        } finally {
            close(project);
        }
    }

    @Test
    public void growAndShrinkStepTheColumnWithinItsLimits() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 2);
            VPTree tree = tabs.get(0).tree;
            // The width before any resize is the reference for grow and shrink.
            int compact = edt(tabs.get(0).content::getWidth);
            assertTrue(perform("armory.treeGrow", tree));
            waitFor(() -> tabs.get(0).content.getWidth() > compact, 5000);
            perform("armory.treeShrink", tree);
            // Two shrinks make the width end below where it started.
            perform("armory.treeShrink", tree);
            waitFor(() -> tabs.get(0).content.getWidth() < compact, 5000);
            edt(() -> { LayoutMode.switchMode(tree.project); return null; });
            // After switchMode the first column is 280 wide, and one grow makes it 310 while the
            // second stays 280, a step of 30.
            waitFor(() -> tabs.get(0).content.getWidth() == 280, 5000);
            perform("armory.treeGrow", tree);
            waitFor(() -> tabs.get(0).content.getWidth() == 310 && tabs.get(1).content.getWidth() == 280, 5000);
            // Each width sits 10 from a limit, so two steps of the size seen above would pass it;
            // the column must stop exactly at MAX_WIDTH or MIN_WIDTH. width > 400 picks grow for
            // the first width and shrink for the second.
            for (int width : new int[]{ScrollResizeHandle.MAX_WIDTH - 10, ScrollResizeHandle.MIN_WIDTH + 10}) {
                edt(() -> { tabs.get(0).content.putClientProperty(ScrollResizeHandle.PREFERRED_WIDTH_KEY, width); tabs.get(0).content.revalidate(); return null; });
                waitFor(() -> tabs.get(0).content.getWidth() == width, 5000);
                for (int i = 0; i < 2; i++)
                    perform(width > 400 ? "armory.treeGrow" : "armory.treeShrink", tree);
                waitFor(() -> tabs.get(0).content.getWidth() == (width > 400 ? ScrollResizeHandle.MAX_WIDTH : ScrollResizeHandle.MIN_WIDTH), 5000);
            }
        } finally {
            close(project);
        }
    }
}
