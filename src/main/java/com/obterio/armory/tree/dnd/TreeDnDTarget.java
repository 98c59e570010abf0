package com.obterio.armory.tree.dnd;

import com.intellij.ide.dnd.DnDEvent;
import com.intellij.ide.dnd.DnDNativeTarget;
import com.intellij.ide.dnd.TransferableWrapper;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.PsiManager;
import com.intellij.ui.awt.RelativeRectangle;
import com.obterio.armory.tree.VPTree;

import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.Nullable;

/**
 * Drop target of a tree. A drop on a node is handed to a MoveDropHandler, which moves the dragged
 * elements, or the files dropped from outside the IDE, into that node.
 */
public class TreeDnDTarget implements DnDNativeTarget {
    public final DnDSupport support;
    public final VPTree tree;
    public final Project project;
    final DropHandler dropHandler;

    TreeDnDTarget(DnDSupport support) {
        this.support = support;
        this.tree = support.tree;
        this.project = tree.project.project;
        this.dropHandler = new MoveDropHandler(this);
    }

    @Override
    public void cleanUpOnLeave() {
    }

    @Override
    public void updateDraggedImage(Image image, Point dropPoint, Point imageOffset) {
    }

    @Override
    public boolean update(DnDEvent event) {
        event.setDropPossible(false, "");
        TreePath path = findTargetPath(event);
        if (path == null) {
            return false;
        }
        event.setHighlighting(new RelativeRectangle(tree, tree.getPathBounds(path)),
                DnDEvent.DropTargetHighlightingType.RECTANGLE);
        event.setDropPossible(true);
        return false;
    }

    @Override
    public void drop(DnDEvent event) {
        TreePath path = findTargetPath(event);
        if (path == null) {
            return;
        }
        TreeNode targetNode = (TreeNode) path.getLastPathComponent();
        TreeNode[] sourceNodes = getSourceNodes(event);
        if (sourceNodes != null) {
            dropHandler.doDrop(sourceNodes, targetNode);
        } else {
            dropHandler.dropExternalFiles(getFiles(event), targetNode);
        }
    }

    /**
     * The path of the node under the pointer, moved up while the handler delegates to the parent.
     * Null when nothing can be dropped there, or when the drop would change nothing.
     */
    @Nullable
    private TreePath findTargetPath(DnDEvent event) {
        Point point = event.getPoint();
        TreePath path = tree.getPathForLocation(point.x, point.y);
        if (path == null) {
            return null;
        }
        TreeNode[] sourceNodes = getSourceNodes(event);
        if (sourceNodes == null) {
            return getFiles(event) == null ? null : path;
        }
        // The hidden root (path count 1) is never a target, so the climb stops at a listed root.
        while (path.getPathCount() > 2 && dropHandler.shouldDelegateToParent(sourceNodes, (TreeNode) path.getLastPathComponent())) {
            path = path.getParentPath();
        }
        TreeNode targetNode = (TreeNode) path.getLastPathComponent();
        if (!dropHandler.isValidTarget(sourceNodes, targetNode)) {
            return null;
        }
        for (TreeNode sourceNode : sourceNodes) {
            if (sourceNode == targetNode || dropHandler.isDropRedundant(sourceNode, targetNode)) {
                return null;
            }
        }
        return path;
    }

    /**
     * Null when the drag carries no tree nodes, e.g. files dragged from outside the IDE.
     */
    @Nullable
    private static TreeNode[] getSourceNodes(DnDEvent event) {
        Object attached = event.getAttachedObject();
        if (attached instanceof TransferableWrapper) {
            return ((TransferableWrapper) attached).getTreeNodes();
        }
        return null;
    }

    @Nullable
    private static List<File> getFiles(DnDEvent event) {
        if (!event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            return null;
        }
        try {
            return (List<File>) event.getTransferData(DataFlavor.javaFileListFlavor);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public PsiElement findPsiElement(TreeNode node) {
        return support.findPsiElement(node);
    }

    public Module findModule(TreeNode node) {
        return support.findModule(node);
    }

    /**
     * Files that have no PSI item are left out.
     */
    public PsiFileSystemItem[] toFileSystemItems(List<File> files) {
        PsiManager psiManager = PsiManager.getInstance(project);
        ArrayList<PsiFileSystemItem> items = new ArrayList<>();
        for (File file : files) {
            VirtualFile vFile = VirtualFileManager.getInstance().findFileByUrl("file://" + file.getPath());
            if (vFile == null) {
                continue;
            }
            PsiFileSystemItem item = vFile.isDirectory() ? psiManager.findDirectory(vFile) : psiManager.findFile(vFile);
            if (item != null) {
                items.add(item);
            }
        }
        return items.toArray(new PsiFileSystemItem[items.size()]);
    }
}
