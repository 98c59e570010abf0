/*
 * Checks the Armory window's two column layouts from start to finish through HostFixture. Each
 * test opens a sample project, starts a set of tree tabs and works the header's "Switch Layout"
 * button, the tab menus, keys and resize handles, then waits for the Swing state to settle. The
 * layout in force is read from the current group (sourceLoader.getCurrentGroup().layout) and is
 * either CompactMode or ScrollableMode. Each mode puts its own resize handle class in a tab's
 * eastPanel. Reads go through edt or waitFor with a 5 s limit because the components change on the
 * event thread, and every test closes its project in finally.
 */
package com.obterio.armory.layout;

import com.intellij.openapi.project.Project;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.ArmoryTab;
import org.jdom.output.XMLOutputter;
import org.junit.Test;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JViewport;
import javax.swing.border.LineBorder;

import static com.obterio.armory.HostFixture.*;
import static com.obterio.armory.layout.ColumnUi.*;
import static org.junit.Assert.*;

public class LayoutTest {
    /**
     * Gives the tests the resize handle of a tab, which sits in its eastPanel, by looking it up on
     * the event thread; the type picks CompactResizeHandle or ScrollResizeHandle.
     */
    static <T extends Component> T handle(ArmoryTab tab, Class<T> type) throws Exception {
        return edt(() -> find(tab.eastPanel, type, null));
    }

    @Test
    public void switchLayoutButtonTogglesModesAndKeepsTheActiveTree() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 3);
            ArmoryProjectController c = tabs.get(0).controller;
            // Tab 1's tree gets the focus first so the test can later check that switching layouts
            // leaves the focus where it was.
            press(tabs.get(1).tree);
            waitFor(() -> tabs.get(1).tree.isFocusOwner(), 5000);
            AbstractButton button = button(c.panelHolder.header, "Switch Layout");
            // The icon name is how the test tells the modes apart: layout0.png while compact,
            // layout1.png once scrollable.
            assertTrue(String.valueOf(button.getIcon()).endsWith("layout0.png"));
            press(button);
            assertTrue(c.sourceLoader.getCurrentGroup().layout instanceof ScrollableMode);
            // In the scrollable mode every tab has to be showing, be DEFAULT_WIDTH wide and carry
            // a ScrollResizeHandle before the test goes on.
            waitFor(() -> String.valueOf(button.getIcon()).endsWith("layout1.png") && tabs.stream().allMatch(t -> t.tree.isShowing()
                    && t.content.getWidth() == ScrollableMode.DEFAULT_WIDTH && find(t.eastPanel, ScrollResizeHandle.class, null) != null), 5000);
            // Moving the columns to the new layout leaves the focus in the tree that had it.
            waitFor(() -> tabs.get(1).tree.isFocusOwner() && tabs.get(1).tree == c.getCurrentItem(), 5000);
            // The focused tree's column scrolls into view.
            key(tabs.get(1).tree, KeyEvent.VK_TAB, 0);
            // The viewport is read only after the switch, because the scroll pane belongs to the
            // ScrollableMode instance now in the group.
            JViewport view = ((ScrollableMode) c.sourceLoader.getCurrentGroup().layout).scrollPane.getViewport();
            // Tab moves the focus from tab 1's tree to tab 2's, and the wait passes only once tab
            // 2's whole column lies inside the visible rectangle.
            waitFor(() -> tabs.get(2).tree.isFocusOwner() && view.getViewRect().contains(tabs.get(2).content.getBounds()), 5000);
            // Shift+Tab puts the focus back on tab 1, so the switch back to compact can be checked
            // for keeping it.
            key(tabs.get(2).tree, KeyEvent.VK_TAB, InputEvent.SHIFT_DOWN_MASK);
            press(button);
            assertTrue(c.sourceLoader.getCurrentGroup().layout instanceof CompactMode);
            // Back in CompactMode, the third column must end within its parent's width, the
            // ScrollResizeHandle must be gone and tab 1's tree must still have the focus.
            waitFor(() -> tabs.get(2).content.isShowing() && tabs.get(2).content.getX() + tabs.get(2).content.getWidth() <= tabs.get(2).content.getParent().getWidth()
                    && find(tabs.get(0).eastPanel, ScrollResizeHandle.class, null) == null && tabs.get(1).tree.isFocusOwner(), 5000);
        } finally {
            close(project);
        }
    }

    @Test
    public void autoWidthWorksInTheScrollableLayoutOnly() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 2);
            ArmoryTab tab = tabs.get(1);
            press(button(tab.headerPanel, "Tree Menu"));
            // While the layout is compact, the Auto Width item is offered but disabled.
            assertFalse(menuItem("Auto Width").isEnabled());
            closeMenu();
            press(button(tab.controller.panelHolder.header, "Switch Layout"));
            press(button(tab.headerPanel, "Tree Menu"));
            press(menuItem("Auto Width"));
            // The item sets a flag on the shared VPConfig instance, so finally clears it again for
            // later tests.
            assertTrue(VPConfig.getInstance().TREE_AUTO_WIDTH);
            // The width follows the tree as it is after the expansion.
            select(tab.tree, "src", "com", "example", "util");
            // The column becomes as wide as the expanded tree plus 2 px and the handle; for
            // example, a 180 px tree and a 6 px handle give 188.
            waitFor(() -> tab.content.getWidth() == 2 + ScrollResizeHandle.HANDLE_WIDTH + tab.tree.getPreferredSize().width, 5000);
            // Only the tab whose tree changed follows it; tab 0 keeps the scrollable default
            // width.
            assertEquals(ScrollableMode.DEFAULT_WIDTH, (int) edt(tabs.get(0).content::getWidth));
        } finally {
            VPConfig.getInstance().TREE_AUTO_WIDTH = false;
            close(project);
        }
    }

    @Test
    public void compactColumnsResizeAndReorderByDragging() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 4);
            ArmoryTab second = tabs.get(1), third = tabs.get(2);
            // Dragging the second caption right by twice the third column's width drops it after
            // the third; the same tabs list is then seen reordered.
            drag(second.captionLabel, 10, 5, 2 * edt(third.content::getWidth));
            assertEquals(List.of(tabs.get(0), third, second, tabs.get(3)), tabs);
            // Once the drop is over, the moved column sits to the right of the other and its
            // content has no LineBorder.
            waitFor(() -> second.content.getX() > third.content.getX() && !(second.content.getBorder() instanceof LineBorder), 5000);
            Component first = tabs.get(0).content, last = tabs.get(3).content;
            int before = edt(first::getWidth);
            // The last column's handle is hidden, since no column lies to its right.
            assertFalse(edt(handle(tabs.get(3), CompactResizeHandle.class)::isVisible));
            drag(handle(tabs.get(0), CompactResizeHandle.class), 4, 100, 60);
            // A 1 px slack allows for rounding in the new width.
            waitFor(() -> Math.abs(first.getWidth() - before - 60) <= 1, 5000);
            // Dragged far right, the mouse stops 20 px per column from this one before the panel's edge.
            drag(handle(tabs.get(0), CompactResizeHandle.class), 4, 100, 2000);
            waitFor(() -> last.getX() + last.getWidth() <= last.getParent().getWidth(), 5000);
            int width = edt(first::getWidth), panel = edt(last.getParent()::getWidth);
            // The cap leaves MIN_COLUMN_WIDTH for each of the 4 columns, less one handle; for
            // example, a 1000 px panel, 100 px minimum and 6 px handle give 606.
            assertTrue(width + " in " + panel, width > before + 60 && width <= panel - 4 * CompactMode.MIN_COLUMN_WIDTH + CompactResizeHandle.HANDLE_WIDTH);
        } finally {
            close(project);
        }
    }

    @Test
    public void scrollableDragResizeIsClampedAndSaved() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 2);
            ArmoryTab tab = tabs.get(0);
            press(button(tab.controller.panelHolder.header, "Switch Layout"));
            waitFor(() -> tabs.get(1).tree.isShowing(), 5000);
            // Pulling the handle 100 px left shrinks the first column from the default by 100, and
            // the second column starts right where the first ends.
            drag(handle(tab, ScrollResizeHandle.class), 4, 100, -100);
            waitFor(() -> tab.content.getWidth() == ScrollableMode.DEFAULT_WIDTH - 100 && tabs.get(1).content.getX() == tab.content.getWidth(), 5000);
            drag(handle(tab, ScrollResizeHandle.class), 4, 100, -400);
            // A further 400 px would go below the minimum, so the width stops at MIN_WIDTH.
            waitFor(() -> tab.content.getWidth() == ScrollResizeHandle.MIN_WIDTH, 5000);
            // The clamped width reaches the project state; its treesState XML holds it as the
            // width1 attribute.
            String saved = edt(() -> new XMLOutputter().outputString(tab.controller.projectState.getState().treesState));
            assertTrue(saved, saved.contains("width1=\"" + ScrollResizeHandle.MIN_WIDTH + "\""));
        } finally {
            close(project);
        }
    }

    @Test
    public void scrollableScrollStopsAtTheRightEndAndGuttersHideAndShow() throws Exception {
        Project project = open();
        try {
            List<ArmoryTab> tabs = start(project, 4);
            ArmoryTab tab = tabs.get(0);
            press(button(tab.controller.panelHolder.header, "Switch Layout"));
            waitFor(() -> tabs.stream().allMatch(t -> t.tree.isShowing() && t.content.getWidth() == ScrollableMode.DEFAULT_WIDTH), 5000);
            ScrollableMode mode = (ScrollableMode) tab.group.layout;
            JViewport view = mode.scrollPane.getViewport();
            // Scrolled right again and again, the view stops where the last column ends (read before a layout would clamp it).
            int[] at = edt(() -> {
                for (int i = 0; i < 100; i++) mode.scroll(true);
                return new int[] {view.getViewPosition().x, view.getViewSize().width - view.getExtentSize().width};
            });
            assertTrue(at[0] + " " + at[1], at[1] > 0 && at[0] == at[1]);
            // Hiding the gutter hides each tab's ScrollResizeHandle, and showing it makes the
            // handle visible again.
            edt(() -> { mode.setGutterVisible(false); return null; });
            assertFalse(edt(handle(tab, ScrollResizeHandle.class)::isVisible));
            edt(() -> { mode.setGutterVisible(true); return null; });
            assertTrue(edt(handle(tab, ScrollResizeHandle.class)::isVisible));
        } finally {
            close(project);
        }
    }
}
