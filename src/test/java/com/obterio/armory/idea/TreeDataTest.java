/*
 * Checks what the Armory tree hands to the host's actions through its data context, and how the
 * host's Copy, Paste, Delete and NewFile actions act on the tree's selection. Each test opens a
 * project, initializes the controller and closes the project in a finally block. Actions are
 * posted by Ui.perform, the dialogs they open are answered with Ui.answer, and effects on disk and
 * in the rows are then polled for up to 5000 ms.
 */
package com.obterio.armory.idea;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.SelectInManager;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiFile;
import com.obterio.armory.HostFixture;
import com.obterio.armory.filetypes.SelectInNavigatable;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.VPTree;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import static org.junit.Assert.*;

/** What the Armory trees give the host's actions through their data context. */
public class TreeDataTest {
    static String opened(Project project) {
        // Arrays.toString gives "[..., .../README.txt]", so endsWith("README.txt]") checks the
        // last selected file.
        return Arrays.toString(FileEditorManager.getInstance(project).getSelectedFiles());
    }

    @Test
    public void selectedElementsAndNavigatables() throws Exception {
        Project project = HostFixture.open();
        // Written before the controller is initialized so the file appears in the tree. Its bytes
        // begin like a PNG image, so the host does not open it as text.
        Files.write(new File(Ui.base(project), "scripts/logo.png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 0});
        try {
            ArmoryProjectController controller = HostFixture.initialize(project);
            VPTree tree = Ui.tree(controller);
            Ui.select(tree, "README.txt");
            DataContext context = Ui.context(tree);
            // Each key is looked up by name in the context taken from the tree.
            assertSame(controller, context.getData(ArmoryProjectController.PROJECT_KEY.getName()));
            assertEquals("README.txt", ((PsiFile) context.getData(CommonDataKeys.PSI_ELEMENT.getName())).getName());
            Navigatable navigatable = ((Navigatable[]) context.getData(CommonDataKeys.NAVIGATABLE_ARRAY.getName()))[0];
            assertTrue(navigatable instanceof SelectInNavigatable);
            HostFixture.edt(() -> { navigatable.navigate(true); return null; });
            HostFixture.waitFor(() -> opened(project).endsWith("README.txt]"), 5000);
            // A binary file opens through its descriptor, with a select-in target registered only meanwhile.
            Ui.select(tree, "logo.png");
            Navigatable binary = ((Navigatable[]) Ui.context(tree).getData(CommonDataKeys.NAVIGATABLE_ARRAY.getName()))[0];
            HostFixture.edt(() -> { binary.navigate(false); return null; });
            HostFixture.waitFor(() -> opened(project).endsWith("logo.png]"), 5000);
            // After the binary file opens, the only select-in target the host lists is
            // VPSelectInTarget.
            assertEquals("[VPSelectInTarget]", Arrays.toString(SelectInManager.getInstance(project).getTargets()));
            // Java support needs a licence: a Java file's navigatable does nothing.
            Ui.select(tree, "Greeter.java");
            assertArrayEquals(new Navigatable[]{TreeNodeUtil.NO_OP_NAVIGATABLE}, (Navigatable[]) Ui.context(tree).getData(CommonDataKeys.NAVIGATABLE_ARRAY.getName()));
            // With two rows selected, the single PSI_ELEMENT is null while PSI_ELEMENT_ARRAY holds
            // both elements.
            Ui.select(tree, "Greeter.java", "README.txt");
            context = Ui.context(tree);
            assertNull(context.getData(CommonDataKeys.PSI_ELEMENT.getName()));
            assertEquals(2, ((Object[]) context.getData(LangDataKeys.PSI_ELEMENT_ARRAY.getName())).length);
        } finally {
            HostFixture.close(project);
        }
    }

    @Test
    public void copyAndPasteThroughTheHostsActions() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = Ui.tree(HostFixture.initialize(project));
            Ui.select(tree, "README.txt");
            Ui.perform("$Copy", tree);
            Ui.select(tree, "scripts");
            Ui.perform("$Paste", tree);
            // The paste must both write scripts/README.txt and leave two "README.txt" rows in the
            // tree.
            HostFixture.waitFor(() -> new File(Ui.base(project), "scripts/README.txt").isFile() && Collections.frequency(Ui.rows(tree), "README.txt") == 2, 5000);
        } finally {
            HostFixture.close(project);
        }
    }

    /** Delete asks first; it dissolves a selected group (not the directory the host's tree then has selected), deletes a file, detaches a library. */
    @Test
    public void deleteGroupFileAndLibrary() throws Exception {
        Project project = HostFixture.open();
        File base = Ui.base(project);
        new File(base, "lib").mkdir();
        // Created before initialization. The steps below expect a "support" row under a
        // "Libraries" row.
        Files.write(new File(base, "lib/support.jar").toPath(), new byte[]{'P', 'K', 3, 4});
        try {
            ArmoryProjectController controller = HostFixture.initialize(project);
            VPTree tree = Ui.tree(controller);
            Ui.select(tree, "util", "Greeter.java");
            // The group "Kept" is given a mutable copy of the selected util and Greeter.java
            // nodes.
            HostFixture.edt(() -> controller.treeSorter.addNodesToGroup(new ArrayList<>(Arrays.asList(tree.getSelectedNodes())), "Kept"));
            Ui.select(tree, "Kept");
            Ui.perform("$Delete", tree);
            // The prompt must match the group message for "Kept", and OK confirms it.
            assertEquals(Messages2.message("dialog.deleteGroups.prompt", "Kept"), Ui.answer(null, "OK"));
            HostFixture.waitFor(() -> !Ui.rows(tree).contains("Kept") && Ui.rows(tree).containsAll(Arrays.asList("util", "Greeter.java")), 5000);
            // Dissolving the group leaves the util directory on disk.
            assertTrue(new File(base, "src/com/example/util").isDirectory());

            Ui.select(tree, "tool.py");
            // Delete runs only once the preview panel shows tool.py, so the action sees that file
            // as the current element.
            HostFixture.waitFor(() -> String.valueOf(controller.treePanelHolder.previewPanel.getElement()).endsWith("tool.py"), 5000);
            Ui.perform("$Delete", tree);
            Ui.answer(null, "OK");
            HostFixture.waitFor(() -> !new File(base, "scripts/tool.py").exists() && !Ui.rows(tree).contains("tool.py"), 5000);

            Ui.select(tree, "support");
            Ui.perform("$Delete", tree);
            // The detach prompt names the library and the module, which is named after the base
            // directory.
            assertEquals(IdeBundle.message("detach.library.from.module", "support", base.getName()), Ui.answer(null, "OK"));
            HostFixture.waitFor(() -> !Ui.rows(tree).contains("support") && !Ui.rows(tree).contains("Libraries"), 5000);
            // Detaching leaves the first module with no order entries, while the jar file stays on
            // disk.
            assertEquals(0, ModuleRootManager.getInstance(ModuleManager.getInstance(project).getModules()[0]).getOrderEntries().length);
            assertTrue(new File(base, "lib/support.jar").isFile());
        } finally {
            HostFixture.close(project);
        }
    }

    /** The host's "New File" asks the tree's IdeView for the directory, then lets it open and select the file. */
    @Test
    public void newFileGoesIntoTheSelectedDirectoryAndIsOpened() throws Exception {
        Project project = HostFixture.open();
        try {
            VPTree tree = Ui.tree(HostFixture.initialize(project));
            Ui.select(tree, "scripts");
            Ui.perform("NewFile", tree);
            // the name field has the focus, and an empty name is refused with a message
            JDialog dialog = HostFixture.dialog("New File");
            HostFixture.waitFor(() -> dialog.getFocusOwner() instanceof JTextField, 5000);
            // Before any name is typed, OK is disabled and the "must not be empty" label is shown.
            assertFalse(HostFixture.edt(() -> HostFixture.find(dialog, JButton.class, "OK").isEnabled()));
            assertNotNull(HostFixture.edt(() -> HostFixture.find(dialog, JLabel.class, "must not be empty")));
            // Types run.sh into the dialog's text field and presses OK. The file must then exist,
            // be open in the editor and be selected in the tree.
            Ui.answer("run.sh", "OK");
            HostFixture.waitFor(() -> new File(Ui.base(project), "scripts/run.sh").isFile() && opened(project).endsWith("run.sh]")
                    && String.valueOf(tree.getSelectionPath()).endsWith("run.sh]"), 5000);
        } finally {
            HostFixture.close(project);
        }
    }
}
