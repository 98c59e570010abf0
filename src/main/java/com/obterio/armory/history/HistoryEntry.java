/*
 * Remembers one navigation target and can check that it still exists and jump back to it. The
 * target is either a PSI element or a key that is looked up under the project's root tree node.
 * The constructor fixes which of the two applies through elementBased, and validity and navigation
 * branch on it. Subclasses supply the list cell. Each entry is registered with the project's
 * Disposer, so it goes away with the project unless it is disposed earlier.
 */
package com.obterio.armory.history;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.ScrollType;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.obterio.armory.filetypes.tree.TargetResolver;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;

import javax.swing.JComponent;

abstract class HistoryEntry implements Disposable {
    protected ArmoryProjectController project;
    protected String key;
    protected PsiElement element;
    protected boolean elementBased;
    /**
     * Stored only by key-based construction or by setLocation; element-based entries start with it
     * null.
     */
    private VPTree location;

    /**
     * Falls back to the tree node's PSI element when none is given, so every entry built here is
     * element-based and has a null key.
     */
    static HistoryEntry create(ArmoryProjectController project, VpTreeNode node, VPTree location, PsiElement element) {
        if (element == null && node != null) {
            element = TreeNodeUtil.getNodePsiElement(node);
        }

        if (element == null) {
            throw new MissingElementException();
        }

        return new PreviewEntry(project, null, location, element);
    }


    abstract JComponent createComponent(boolean isSelected, boolean cellHasFocus);


    /**
     * Only one mode is set: a non-null element wins, and the key and location arguments are then
     * ignored.
     */
    protected HistoryEntry(ArmoryProjectController project, String key, VPTree location, PsiElement element) {
        this.project = project;
        if (element != null) {
            this.element = element;
            this.elementBased = true;
        } else {
            this.key = key;
            this.location = location;
        }

        Disposer.register(project.project, this);
    }


    void setLocation(VPTree location) {
        this.location = location;
    }


    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HistoryEntry)) {
            return false;
        }

        HistoryEntry other = (HistoryEntry) obj;
        if (other == this)
            return true;

        // Element entries match only the same PSI object by identity, and key entries match by
        // key; a mixed pair never matches.
        if (element != null && other.element != null)
            return element == other.element;

        if (element == null && other.element == null)
            return key.equals(other.key);

        return false;
    }


    boolean isValid() {
        if (!elementBased) {
            // A key entry stays valid only while a child with that key still exists under the root
            // node.
            VpTreeNode child = project.rootNode.findChild(key);

            if (child == null)
                return false;

            return true;
        }

        return element.isValid();
    }


    boolean navigate() {
        if (!elementBased)
            return navigateByKey();

        return navigateTo(element);
    }


    private boolean navigateTo(PsiElement element) {
        if (!element.isValid()) {
            return false;
        }

        PsiFile containingFile = element.getContainingFile();
        if (containingFile == null)
            return false;

        VirtualFile virtualFile = containingFile.getVirtualFile();
        if (virtualFile == null)
            return false;

        FileEditorManager fileEditorManager = FileEditorManager.getInstance(project.project);
        FileEditor[] editors = fileEditorManager.openFile(virtualFile, true, true);

        if (!(element instanceof PsiFile)) {
            Editor editor = ((TextEditor) editors[0]).getEditor();
            // The caret offset is the resolver's result plus the element's text offset, so 3 plus
            // 120 puts the caret at 123.
            int offset = TargetResolver.resolve(project, element);
            offset = offset + element.getTextOffset();

            editor.getCaretModel().moveToOffset(offset);
            editor.getScrollingModel().scrollToCaret(ScrollType.MAKE_VISIBLE);

            // Reports the visit to the same dispatcher on which HistoryPopup registers its
            // NavigationListener; whole files are reported at offset 0.
            project.declarationDispatcher.notifyElement(element, offset);

        } else
            project.declarationDispatcher.notifyElement(element, 0);

        return true;
    }


    private boolean navigateByKey() {
        // A key entry resolves to an element only at this point, so a missing node or a node
        // without a PSI element makes navigation return false.
        VpTreeNode node = project.rootNode.findChild(key);
        if (node == null)
            return false;

        PsiElement element = TreeNodeUtil.getNodePsiElement(node);
        if (element == null)
            return false;

        return navigateTo(element);
    }
}
