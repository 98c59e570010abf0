/*
 * Tests the navigation history popup. Tree F4 and editor Go to Declaration each add an entry,
 * newest first, and reopening an entry moves it to the top without a repeat and releases the old
 * copy. Delete removes an entry, at most the newest hundred are kept, and entries whose PSI has
 * gone stale are dropped. show() clicks the History toolbar button and returns the popup's list,
 * while entry() and files() read the controller's model directly.
 */
package com.obterio.armory.history;

import com.intellij.lang.java.JavaLanguage;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.EditorColorsManager;
import com.intellij.openapi.fileEditor.*;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.psi.*;
import com.intellij.psi.impl.PsiFileImpl;
import com.obterio.armory.HostFixture;
import com.obterio.armory.action.toolbar.ToolbarUi;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.awt.Rectangle;
import java.awt.event.*;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class HistoryTest {
    static HistoryList show(ArmoryProjectController c) throws Exception {
        ToolbarUi.click(c, "History");
        // The popup appears asynchronously; this waits up to 5 s for it by title.
        HostFixture.waitFor(() -> ToolbarUi.popup("Navigation History") != null, 5000);
        return HostFixture.edt(() -> HostFixture.find(ToolbarUi.popup("Navigation History"), HistoryList.class, null));
    }

    static PsiElement entry(ArmoryProjectController c, int i) {
        return ((HistoryEntry) c.historyPopup.model.get(i)).element;
    }

    static List<String> files(ArmoryProjectController c) {
        List<String> files = new ArrayList<>();
        // Names in model order, so index 0 is the newest entry.
        for (int i = 0; i < c.historyPopup.model.getSize(); i++) files.add(entry(c, i).getContainingFile().getName());
        return files;
    }

    /** Each entry's preview listens for colour-scheme changes until it is disposed. */
    static int colourListeners() throws Exception {
        // Reads the manager's private listener list by reflection; the count shows whether entry
        // previews have been disposed.
        Field listeners = EditorColorsManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        return ((List<?>) listeners.get(EditorColorsManager.getInstance())).size();
    }

    @Test
    public void treeAndDeclarationNavigationAreRecordedAndReopened() throws Exception {
        Project p = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(p);
            FileEditorManager editors = FileEditorManager.getInstance(p);
            VPTree tree = c.sourceLoader.getCurrentGroup().tabs.get(0).tree;
            HostFixture.waitFor(() -> tree.getRowCount() > 3, 10000);
            HostFixture.edt(() -> { // F4 (armory.editElement) on a row
                for (int i = 0; i < tree.getRowCount(); i++)
                    if (tree.getPathForRow(i).getLastPathComponent().toString().equals("README.txt")) tree.setSelectionRow(i);
                ToolbarUi.key(tree, KeyEvent.VK_F4, 0);
                return null;
            });
            Editor editor = HostFixture.edt(() -> ((TextEditor) editors.openFile(LocalFileSystem.getInstance()
                    .findFileByIoFile(new File(p.getBasePath(), "src/com/example/Greeter.java")), true)[0]).getEditor());
            int field = editor.getDocument().getText().indexOf("greeting");
            HostFixture.edt(() -> { // the editor's Declaration (ctrl B) on a use of the field
                // The caret goes two characters into the use of greeting; the jump lands on the
                // first occurrence, the field declaration.
                editor.getCaretModel().moveToOffset(editor.getDocument().getText().indexOf("greeting +") + 2);
                ToolbarUi.key(editor.getContentComponent(), KeyEvent.VK_B, InputEvent.CTRL_DOWN_MASK);
                return null;
            });
            assertEquals(field, editor.getCaretModel().getOffset());

            HistoryList list = show(c);
            assertEquals(List.of("Greeter.java", "README.txt"), files(c));
            assertEquals(0, list.getSelectedIndex());
            // Rendering cell 0 first fills the preview's detail text; a null renderer component
            // yields null and fails the next assertion.
            String cell = HostFixture.edt(() -> list.getCellRenderer().getListCellRendererComponent(list, null, 0, true, true) != null
                    ? ((PreviewEntry) c.historyPopup.model.get(0)).preview.detailText.toString() : null);
            // The message is the cell text, so a failure shows what was rendered.
            assertTrue(cell, cell.endsWith(" ago"));

            HistoryEntry older = (HistoryEntry) c.historyPopup.model.get(1);
            // Enter opens the selected older entry and closes the popup.
            HostFixture.edt(() -> { list.setSelectedIndex(1); ToolbarUi.key(list, KeyEvent.VK_ENTER, 0); return null; });
            assertNull(HostFixture.edt(() -> ToolbarUi.popup("Navigation History")));
            assertEquals("README.txt", editors.getSelectedFiles()[0].getName());
            assertEquals("opened again: on top, no repeat", List.of("README.txt", "Greeter.java"), files(c));
            assertTrue("the older copy is released", Disposer.isDisposed(older));

            // Counted before the newest entry is reopened; an unchanged count afterwards shows
            // that the entry created for the repeat was disposed.
            int listeners = colourListeners();
            HistoryList newest = show(c); // Enter opens the newest entry again
            HostFixture.edt(() -> { ToolbarUi.key(newest, KeyEvent.VK_ENTER, 0); return null; });
            assertEquals(List.of("README.txt", "Greeter.java"), files(c));
            assertEquals("the repeat's own entry is released", listeners, colourListeners());

            HistoryList again = show(c);
            HostFixture.edt(() -> {
                // The caret moves to 0 so that landing back on the field proves the remembered
                // offset was restored.
                editor.getCaretModel().moveToOffset(0);
                again.setSelectedIndex(1);
                Rectangle r = again.getCellBounds(1, 1);
                // A double click with button 1 on the second cell.
                again.dispatchEvent(new MouseEvent(again, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 2, false, MouseEvent.BUTTON1));
                return null;
            });
            assertEquals("Greeter.java", editors.getSelectedFiles()[0].getName());
            assertEquals("at the remembered place", field, editor.getCaretModel().getOffset());

            HistoryList last = show(c);
            // The newest entry, Greeter.java, is selected by default and deleted, and the popup is
            // then cancelled.
            HostFixture.edt(() -> { ToolbarUi.key(last, KeyEvent.VK_DELETE, 0); c.historyPopup.popup.cancel(); return null; });
            assertEquals(List.of("README.txt"), files(c));
        } finally {
            HostFixture.close(p);
        }
    }

    @Test
    public void historyKeepsTheNewestHundredWithoutRepeatsAndDropsStaleEntries() throws Exception {
        Project p = HostFixture.open();
        try {
            ArmoryProjectController c = HostFixture.initialize(p);
            List<PsiElement> classes = new ArrayList<>();
            HostFixture.edt(() -> {
                // Creates 101 classes, A0 to A100, and notifies each one, so the cap of 100 pushes
                // out A0.
                for (int i = 0; i <= 100; i++) {
                    classes.add(((PsiJavaFile) PsiFileFactory.getInstance(p).createFileFromText("A" + i + ".java", JavaLanguage.INSTANCE, "class A" + i + " {}")).getClasses()[0]);
                    c.declarationDispatcher.notifyElement(classes.get(i), 0);
                }
                // Notifying A50 again moves it to the top without adding a second entry.
                c.declarationDispatcher.notifyElement(classes.get(50), 0);
                return null;
            });
            assertEquals(100, c.historyPopup.model.getSize());
            assertSame(classes.get(50), entry(c, 0));
            assertSame(classes.get(100), entry(c, 1));
            // The list now runs A50, A100, A99 and so on down to A1 at index 99.
            assertSame("the oldest went", classes.get(1), entry(c, 99));

            // a committed change parses the file again: its old class is stale and leaves the list
            HostFixture.edt(() -> { ((PsiFileImpl) classes.get(99).getContainingFile()).reparse("class B {}"); return null; });
            // The stale entry is gone once the popup has been shown and cancelled.
            show(c);
            HostFixture.edt(() -> { c.historyPopup.popup.cancel(); return null; });
            assertEquals(99, c.historyPopup.model.getSize());
            // A99 was at index 2, so A98 moves up into its place.
            assertSame(classes.get(98), entry(c, 2));
        } finally {
            HostFixture.close(p);
        }
    }
}
