/*
 * Tests seclusion. Opening a method through the Java support's navigatable folds the rest of its
 * file, and Escape or a click on a placeholder unfolds it. The settings page can switch to a
 * highlighting mode or to none. The static project and controller are shared by the helpers: each
 * test assigns project first, then calls greet(), which initializes c, before member() or open()
 * can be used.
 */
package com.obterio.armory.etc.secluding;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.HighlighterColors;
import com.intellij.openapi.editor.ex.EditorEx;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.obterio.armory.HostFixture;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.etc.conf.secluding.SecludeConfigurable;
import com.obterio.armory.filetypes.JavaSortSupport;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import org.junit.Test;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.text.JTextComponent;
import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import static org.junit.Assert.*;

/**
 * Java is not licensed here, so the tree does not open its methods; the Java support's own navigation
 * step, which the tree uses under a licence, opens the sample's Greeter.greet.
 */
public class SecludingTest {
    /**
     * Reassigned by each test; every helper below reads it.
     */
    static Project project;
    static ArmoryProjectController c;

    /**
     * Initializes the controller for the current project, so it must run before member().
     */
    static PsiElement greet() throws Exception {
        c = HostFixture.initialize(project);
        return member("greet(");
    }

    /** The element of the first tree's row that starts with name, once the tree shows Greeter's members. */
    static PsiElement member(String name) throws Exception {
        // Rows can arrive asynchronously, so expansion is repeated inside the wait until more than
        // 14 rows exist, with a 10 s limit.
        VPTree tree = c.sourceLoader.getCurrentGroup().tabs.get(0).tree;
        HostFixture.waitFor(() -> {
            for (int i = 0; i < tree.getRowCount(); i++) tree.expandRow(i);
            return tree.getRowCount() > 14;
        }, 10000);
        return HostFixture.edt(() -> {
            for (int i = 0; i < tree.getRowCount(); i++) {
                VpTreeNode node = (VpTreeNode) tree.getPathForRow(i).getLastPathComponent();
                if (!node.toString().startsWith(name)) continue;
                // the element leads back to its node in the tree
                assertSame(node.getWrappedNode(), TreeNodeUtil.findTreeItem(c, TreeNodeUtil.getNodePsiElement(node)).getWrappedNode());
                return TreeNodeUtil.getNodePsiElement(node);
            }
            // Returned when no row label starts with name.
            return null;
        });
    }

    static Editor open(PsiElement method) {
        // Navigates with focus requested and returns whichever text editor is then selected.
        JavaSortSupport.elementMatcher.navigatableFor(c, method).navigate(true);
        return FileEditorManager.getInstance(project).getSelectedTextEditor();
    }

    static String shown(Editor editor) {
        // The content component's text is what is displayed, fold placeholders included, so
        // comparing it with the document text tells whether anything is still folded.
        return ((JTextComponent) editor.getContentComponent()).getText();
    }

    static void press(Editor editor, int key) {
        JComponent area = editor.getContentComponent();
        // Sends only a KEY_PRESSED with no modifiers and no character, which is enough for Escape.
        area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
    }

    @Test
    public void openingAMethodFoldsTheRestOfItsFileUntilEscapeOrAClick() throws Exception {
        project = HostFixture.open();
        try {
            PsiElement greet = greet(), reset = member("reset(");
            HostFixture.edt(() -> {
                Editor editor = open(greet);
                String text = editor.getDocument().getText();
                // Expected display: the class header folded into a placeholder, the full method
                // body, and a trailing placeholder for the rest.
                assertEquals("class Greeter ... \n    public String greet(String name) {\n        count++;\n"
                        + "        return greeting + \", \" + name;\n    }\n ... ", shown(editor));
                // The caret lands at the start of the method name.
                assertEquals(text.indexOf("greet("), editor.getCaretModel().getOffset());
                // opening a member that lies in the folded part puts the caret on it
                open(reset);
                assertEquals(text.indexOf("reset("), editor.getCaretModel().getOffset());
                press(editor, KeyEvent.VK_ESCAPE);
                // After Escape the display matches the whole document, so every fold was removed.
                assertEquals(text, shown(editor));
                // a click on a placeholder unfolds the whole seclusion
                open(greet);
                return null;
            });
            // The click is sent in a second EDT task, after the task that reopened greet has
            // finished.
            HostFixture.edt(() -> {
                Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
                JTextComponent area = (JTextComponent) editor.getContentComponent();
                // Screen point of offset 3 in the displayed text; the click is placed at its x and
                // at the vertical centre of that line.
                Rectangle2D at = area.modelToView2D(3);
                area.dispatchEvent(new MouseEvent(area, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, (int) at.getX(), (int) at.getCenterY(), 1, false));
                assertEquals(editor.getDocument().getText(), shown(editor));
                return null;
            });
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void theSettingsModeDimsTheRestOrLeavesItAlone() throws Exception {
        project = HostFixture.open();
        // The page is created before try so that the finally block can reset and dispose it.
        SecludeConfigurable page = new SecludeConfigurable();
        try {
            PsiElement greet = greet();
            HostFixture.edt(() -> {
                JComboBox<?> mode = HostFixture.find((JComponent) page.createComponent(), JComboBox.class, null);
                // Loads the current settings into the controls before the mode is changed and
                // applied.
                page.reset();
                mode.setSelectedItem("Highlighting");
                page.apply();
                // a black scheme background: the secluded lines get a colour next to black
                HighlighterColors.TEXT.getDefaultAttributes().setBackgroundColor(Color.BLACK);
                Editor editor = open(greet);
                Color outer = Color.decode(VPConfig.getInstance().SECLUDE_OUTER_COLOR);
                // In highlighting mode the whole editor background takes the configured outer
                // colour.
                assertEquals(outer, editor.getContentComponent().getBackground());
                // Nothing is folded; instead three highlighters are added.
                assertEquals(0, editor.getFoldingModel().getAllFoldRegions().length);
                assertEquals(3, editor.getMarkupModel().getAllHighlighters().length);
                assertEquals(outer, editor.getMarkupModel().getAllHighlighters()[1].getTextAttributes().getBackgroundColor());
                // The highlighter at index 0 gets (0, 0, 1), which differs from the black scheme
                // background, while index 1 carries the outer colour.
                assertEquals(new Color(0, 0, 1), editor.getMarkupModel().getAllHighlighters()[0].getTextAttributes().getBackgroundColor());
                press(editor, KeyEvent.VK_ESCAPE);
                assertEquals(0, editor.getMarkupModel().getAllHighlighters().length);
                // Escape removes every highlighter and takes the outer colour off the editor
                // background.
                assertNotEquals(outer, editor.getContentComponent().getBackground());
                mode.setSelectedItem("None");
                page.apply();
                open(greet);
                // With mode None, opening the method neither folds nor highlights anything.
                assertEquals(editor.getDocument().getText(), shown(editor));
                assertEquals(0, editor.getMarkupModel().getAllHighlighters().length);
                return null;
            });
        } finally {
            // Cleanup on the EDT restores the white default background and resets the page. It
            // puts folding mode back into the shared config and fires changes so that listeners
            // pick it up, then releases the page's UI before the project closes.
            HostFixture.edt(() -> {
                HighlighterColors.TEXT.getDefaultAttributes().setBackgroundColor(Color.WHITE);
                page.reset();
                VPConfig.getInstance().SECLUDE_ID = SecludeConfigurable.FOLDING_MODE;
                VPConfig.getInstance().fireChanges();
                page.disposeUIResources();
                return null;
            });
            HostFixture.close(project);
        }
    }
}
