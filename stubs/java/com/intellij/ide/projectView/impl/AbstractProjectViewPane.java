// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.TreeStructureProvider;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.projectView.impl.nodes.LibraryGroupElement;
import com.intellij.ide.projectView.impl.nodes.LibraryGroupNode;
import com.intellij.ide.projectView.impl.nodes.PsiDirectoryNode;
import com.intellij.ide.util.treeView.AbstractTreeBuilder;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.ide.util.treeView.AbstractTreeUi;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.extensions.Extensions;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.vfs.VirtualFileManagerListener;
import com.intellij.pom.Navigatable;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.Nullable;

/**
 * A project view: a ProjectViewTree whose root is the project's base directory, filled lazily by an
 * AbstractTreeUi through the TreeStructureProviders registered in plugin.xml.
 */
public abstract class AbstractProjectViewPane implements DataProvider {
    protected final ProjectViewTree myTree = new ProjectViewTree(new DefaultTreeModel(null));
    protected final List<TreeStructureProvider> myProviders;
    protected final AbstractTreeBuilder myTreeBuilder;
    /** Files changed on disk show up when the host synchronizes (e.g. as its frame regains focus). */
    private final VirtualFileManagerListener myRefreshListener = asynchronous -> refreshNodes((DefaultMutableTreeNode) myTree.getModel().getRoot());

    protected AbstractProjectViewPane(Project project, ViewSettings settings) {
        myProviders = Arrays.asList(Extensions.getExtensions(TreeStructureProvider.EP_NAME, project));
        PsiDirectory base = PsiManager.getInstance(project).findDirectory(project.getBaseDir());
        PsiDirectoryNode root = new PsiDirectoryNode(project, base, settings) {
            /** The module's libraries follow the project's files. */
            @Override
            protected Collection<AbstractTreeNode> getChildrenImpl() {
                Collection<AbstractTreeNode> children = super.getChildrenImpl();
                // Only the first module's libraries are listed; the platform's External Libraries
                // node gathers those of every module.
                Module module = ModuleManager.getInstance(project).getModules()[0];
                if (ModuleRootManager.getInstance(module).getOrderEntries().length > 0)
                    children.add(new LibraryGroupNode(project, new LibraryGroupElement(module), settings));
                return children;
            }
        };
        myTreeBuilder = new AbstractTreeBuilder(new AbstractTreeUi(myTree, root, settings, myProviders));
        VirtualFileManager.getInstance().addVirtualFileManagerListener(myRefreshListener);
    }

    /** The tree in a scroll pane. */
    public JComponent createComponent() {
        return new JScrollPane(myTree);
    }

    /** Stops following the host's file synchronization; the tree only holds Swing and PSI objects. */
    public void dispose() {
        VirtualFileManager.getInstance().removeVirtualFileManagerListener(myRefreshListener);
    }

    public JTree getTree() {
        return myTree;
    }

    public AbstractTreeBuilder getTreeBuilder() {
        return myTreeBuilder;
    }

    public ActionCallback select(Object element, VirtualFile file, boolean requestFocus) {
        return myTreeBuilder.getUi().select(element, file, requestFocus);
    }

    /** Rescans the loaded part of the subtree under `node` after files changed, with the tree model events. */
    public void refreshNodes(DefaultMutableTreeNode node) {
        myTreeBuilder.getUi().refresh(node);
    }

    /** The selected tree node, or null unless exactly one is selected. */
    @Nullable
    public DefaultMutableTreeNode getSelectedNode() {
        TreePath[] paths = myTree.getSelectionPaths();
        return paths == null || paths.length != 1 ? null : (DefaultMutableTreeNode) paths[0].getLastPathComponent();
    }

    /** The values (PSI elements, ...) of the selected nodes. */
    public Object[] getSelectedElements() {
        List<Object> values = new ArrayList<>();
        for (AbstractTreeNode<?> node : getSelectedNodes()) if (node.getValue() != null) values.add(node.getValue());
        return values.toArray();
    }

    public PsiElement[] getSelectedPSIElements() {
        List<PsiElement> elements = new ArrayList<>();
        for (Object value : getSelectedElements()) if (value instanceof PsiElement && ((PsiElement) value).isValid()) elements.add((PsiElement) value);
        return elements.toArray(PsiElement.EMPTY_ARRAY);
    }

    /** The selected directories, and the directories of the selected files. */
    public PsiDirectory[] getSelectedDirectories() {
        List<PsiDirectory> directories = new ArrayList<>();
        for (Object value : getSelectedElements()) {
            PsiDirectory directory = value instanceof PsiFile ? ((PsiFile) value).getContainingDirectory() : value instanceof PsiDirectory ? (PsiDirectory) value : null;
            if (directory != null) directories.add(directory);
        }
        return directories.toArray(new PsiDirectory[0]);
    }

    @Override
    public Object getData(String dataId) {
        List<AbstractTreeNode> selected = getSelectedNodes();
        for (TreeStructureProvider provider : myProviders) {
            Object data = provider.getData(selected, dataId);
            if (data != null) return data;
        }
        // Beyond what the providers give, only these two keys are answered; the platform's project
        // view also answers keys such as the PSI element and the delete provider.
        if (CommonDataKeys.NAVIGATABLE_ARRAY.is(dataId)) return selected.isEmpty() ? null : selected.toArray(new Navigatable[0]);
        if (CommonDataKeys.VIRTUAL_FILE_ARRAY.is(dataId)) {
            List<VirtualFile> files = new ArrayList<>();
            for (AbstractTreeNode node : selected) if (node instanceof ProjectViewNode && ((ProjectViewNode<?>) node).getVirtualFile() != null) files.add(((ProjectViewNode<?>) node).getVirtualFile());
            return files.isEmpty() ? null : files.toArray(new VirtualFile[0]);
        }
        return null;
    }

    private List<AbstractTreeNode> getSelectedNodes() {
        List<AbstractTreeNode> nodes = new ArrayList<>();
        TreePath[] paths = myTree.getSelectionPaths();
        if (paths != null) for (TreePath path : paths) {
            Object object = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
            if (object instanceof AbstractTreeNode) nodes.add((AbstractTreeNode) object);
        }
        return nodes;
    }
}
