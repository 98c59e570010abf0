/*
 * Checks that the Armory tree follows the editor. The host's Select In popup item
 * "VPSelectInTarget" selects the file at the caret, both for a project file and for a file of an
 * external directory. The tab header's "Scroll from Source" button selects the file of the current
 * editor. All steps share one project and the first tab's tree, and each selection is polled for
 * up to 5000 ms before the next step starts.
 */
package com.obterio.armory.idea;

import com.intellij.openapi.actionSystem.impl.ActionButton;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.obterio.armory.HostFixture;
import com.obterio.armory.idea.extdirs.ProjectNodeUtil;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.awt.Component;
import java.io.File;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import static org.junit.Assert.*;

/** The element at the editor's caret shown in the Armory tree: the host's "Select In" and the tree's "Scroll from Source". */
public class SelectInTest {
    /** Opens the file in the host's editor with the caret on the text. */
    static Editor edit(Project project, String path, String text) throws Exception {
        // Runs on the event thread with a path relative to the project base. The caret goes one
        // past the first match: "add" found at offset 120 puts it at 121, inside the word. If the
        // text is absent, indexOf gives -1 and the caret lands at 0.
        return HostFixture.edt(() -> {
            FileEditorManager.getInstance(project).openFile(LocalFileSystem.getInstance().findFileByIoFile(new File(Ui.base(project), path)), true);
            Editor editor = FileEditorManager.getInstance(project).getSelectedTextEditor();
            editor.getCaretModel().moveToOffset(editor.getDocument().getText().indexOf(text) + 1);
            return editor;
        });
    }

    static boolean selected(VPTree tree, String name) {
        // A TreePath prints as "[root, ..., last]", so ending in ", name]" means the last node's
        // text is name and it is not the root. A null selection prints "null" and never matches.
        return String.valueOf(tree.getSelectionPath()).endsWith(", " + name + "]");
    }

    @Test
    public void selectInArmoryAndScrollFromSource() throws Exception {
        Project project = HostFixture.open();
        try {
            ArmoryProjectController controller = HostFixture.initialize(project);
            ArmoryTab tab = controller.sourceLoader.getCurrentGroup().tabs.get(0);
            // README.txt is selected first so that the later jump to MathUtil.java is a change the
            // poll can see.
            Ui.select(tab.tree, "README.txt");
            Editor editor = edit(project, "src/com/example/util/MathUtil.java", "add");
            Ui.perform("SelectIn", editor.getContentComponent());
            JMenuItem armory = Ui.showing(JMenuItem.class, "VPSelectInTarget");
            SwingUtilities.invokeLater(armory::doClick);
            // The poll also waits for panelHolder to stop waiting, so the next step does not start
            // during a pending load.
            HostFixture.waitFor(() -> selected(tab.tree, "MathUtil.java") && !controller.panelHolder.isWaiting(), 5000);
            // A file of an external directory is found under its node.
            File ext = ExternalDirectoriesTest.externalDir();
            HostFixture.edt(() -> { ProjectNodeUtil.addExternalDirectory(controller, ext.getPath()); return null; });
            // openTextEditor with a descriptor returns the editor directly, whose content
            // component then receives Select In.
            editor = HostFixture.edt(() -> FileEditorManager.getInstance(project).openTextEditor(new OpenFileDescriptor(project, LocalFileSystem.getInstance().findFileByIoFile(new File(ext, "notes.txt"))), true));
            Ui.perform("SelectIn", editor.getContentComponent());
            JMenuItem again = Ui.showing(JMenuItem.class, "VPSelectInTarget");
            SwingUtilities.invokeLater(again::doClick);
            // The whole path tail is matched so the file must be found under the lib node of
            // "External Directories".
            HostFixture.waitFor(() -> String.valueOf(tab.tree.getSelectionPath()).endsWith("External Directories, lib, notes.txt]"), 5000);

            edit(project, "scripts/tool.py", "def");
            HostFixture.edt(() -> {
                // Only direct children of the header panel are searched, and the button is picked
                // by its tooltip.
                for (Component c : tab.headerPanel.getComponents())
                    if (c instanceof ActionButton && "Scroll from Source".equals(((ActionButton) c).getToolTipText())) ((ActionButton) c).doClick();
                return null;
            });
            HostFixture.waitFor(() -> selected(tab.tree, "tool.py"), 5000);
        } finally {
            HostFixture.close(project);
        }
    }
}
