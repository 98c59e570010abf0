/*
 * Gives platform actions an IDE view backed by a tree panel holder. Selecting an element marks it
 * in the tree and opens anything other than a directory in an editor, handing the tree reveal to
 * the tree builder. Directories come from the holder's view pane.
 */
package com.obterio.armory.idea.select;

import com.intellij.ide.IdeView;
import com.intellij.ide.util.DirectoryChooserUtil;
import com.intellij.ide.util.EditorHelper;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import com.obterio.armory.ArmoryLog;

import org.jetbrains.annotations.NotNull;

final class SrcIdeView implements IdeView {
    final TreePanelHolder host;

    SrcIdeView(TreePanelHolder host) {
        this.host = host;
    }

    public void selectElement(PsiElement targetElement) {
        ArmoryLog.log("" + targetElement);
        host.selectInTree(targetElement, false);

        // When an editor opens, focus moves to it and the element is passed to the builder as
        // pending. For null, directories or elements with no editor, the builder is flagged to
        // reveal, and the element is selected again with the second argument true.
        boolean select = true;
        if (targetElement != null && !(targetElement instanceof PsiDirectory)) {
            Editor editor = EditorHelper.openInEditor(targetElement, false);
            if (editor != null) {
                ToolWindowManager.getInstance(host.project).activateEditorComponent();
                select = false;
                host.controller.treeBuilder.setPendingElement(targetElement);
            }
        }
        if (select) {
            host.controller.treeBuilder.pendingReveal = true;
            host.selectInTree(targetElement, true);
        }
    }

    @NotNull
    public PsiDirectory[] getDirectories() {
        return host.viewPane.getSelectedDirectories();
    }

    public PsiDirectory getOrChooseDirectory() {
        return DirectoryChooserUtil.getOrChooseDirectory(this);
    }
}
