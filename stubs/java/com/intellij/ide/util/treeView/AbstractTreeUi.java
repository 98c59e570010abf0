// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ide.util.treeView;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.TreeStructureProvider;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.ui.LoadingNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Fills a JTree of DefaultMutableTreeNodes holding AbstractTreeNodes. A node's children are loaded when it is
 * first expanded (until then its only child is a LoadingNode), passed through the TreeStructureProviders,
 * and every change is announced through the DefaultTreeModel events. Tree work runs on the event thread.
 */
public class AbstractTreeUi {
    /** Directories, then files (each by name), then everything else in the given order. */
    private static final Comparator<AbstractTreeNode> ORDER = Comparator.comparingInt((AbstractTreeNode node) ->
            node.getValue() instanceof PsiDirectory ? 0 : node.getValue() instanceof PsiFile ? 1 : 2)
            .thenComparing(node -> node.getValue() instanceof PsiFileSystemItem ? ((PsiFileSystemItem) node.getValue()).getName() : "", String.CASE_INSENSITIVE_ORDER);
    private final JTree myTree;
    private final DefaultTreeModel myModel;
    private final ViewSettings mySettings;
    private final List<TreeStructureProvider> myProviders;

    public AbstractTreeUi(JTree tree, AbstractTreeNode<?> root, ViewSettings settings, List<TreeStructureProvider> providers) {
        myTree = tree;
        myModel = (DefaultTreeModel) tree.getModel();
        mySettings = settings;
        myProviders = providers;
        myModel.setRoot(createNode(root));
        load((DefaultMutableTreeNode) myModel.getRoot());
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            @Override
            public void treeExpanded(TreeExpansionEvent event) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
                if (isLoading(node)) SwingUtilities.invokeLater(() -> load(node));
            }

            @Override
            public void treeCollapsed(TreeExpansionEvent event) {
            }
        });
    }

    /** Loads the children of the node holding `element` (an AbstractTreeNode or its value), expands it, then runs onDone. */
    public void expand(Object element, Runnable onDone) {
        SwingUtilities.invokeLater(() -> {
            for (Enumeration<?> e = ((DefaultMutableTreeNode) myModel.getRoot()).breadthFirstEnumeration(); e.hasMoreElements(); ) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                Object object = node.getUserObject();
                if (object == element || object instanceof AbstractTreeNode && Objects.equals(((AbstractTreeNode<?>) object).getValue(), element)) {
                    load(node);
                    myTree.expandPath(new TreePath(node.getPath()));
                    break;
                }
            }
            if (onDone != null) onDone.run();
        });
    }

    /**
     * Selects the node of `element` (a PSI element, found through its parents) or else the deepest node
     * containing `file`, loading the nodes on the way.
     */
    public ActionCallback select(Object element, VirtualFile file, boolean requestFocus) {
        ActionCallback callback = new ActionCallback();
        SwingUtilities.invokeLater(() -> {
            Set<Object> chain = new HashSet<>();
            for (Object e = element; e != null; e = e instanceof PsiElement && !(e instanceof PsiDirectory) ? ((PsiElement) e).getParent() : null) chain.add(e);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) myModel.getRoot();
            while (!(node.getUserObject() instanceof AbstractTreeNode && Objects.equals(((AbstractTreeNode<?>) node.getUserObject()).getValue(), element))) {
                load(node);
                DefaultMutableTreeNode next = null;
                for (int i = 0; i < node.getChildCount() && next == null; i++) {
                    Object child = ((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject();
                    if (child instanceof AbstractTreeNode && chain.contains(((AbstractTreeNode<?>) child).getValue())
                            || file != null && child instanceof ProjectViewNode && ((ProjectViewNode<?>) child).contains(file))
                        next = (DefaultMutableTreeNode) node.getChildAt(i);
                }
                if (next == null) break;
                node = next;
            }
            TreePath path = new TreePath(node.getPath());
            myTree.setSelectionPath(path);
            myTree.scrollPathToVisible(path);
            if (requestFocus) myTree.requestFocusInWindow();
            callback.setDone();
        });
        return callback;
    }

    /**
     * Rescans the loaded part of the subtree under `node` (e.g. after files changed): children that are gone
     * are removed, new ones inserted and renamed ones changed, each with its tree model event.
     */
    public void refresh(DefaultMutableTreeNode node) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(() -> refresh(node));
            return;
        }
        if (!(node.getUserObject() instanceof AbstractTreeNode) || isLoading(node)) return;
        List<AbstractTreeNode> fresh = children(node);
        Map<String, DefaultMutableTreeNode> old = new HashMap<>();
        for (int i = 0; i < node.getChildCount(); i++) old.put(key(((DefaultMutableTreeNode) node.getChildAt(i)).getUserObject()), (DefaultMutableTreeNode) node.getChildAt(i));
        Set<String> keep = new HashSet<>();
        for (AbstractTreeNode child : fresh) keep.add(key(child));
        for (int i = node.getChildCount() - 1; i >= 0; i--) {
            TreeNode child = node.getChildAt(i);
            if (keep.contains(key(((DefaultMutableTreeNode) child).getUserObject()))) continue;
            node.remove(i);
            myModel.nodesWereRemoved(node, new int[]{i}, new Object[]{child});
        }
        for (int i = 0; i < fresh.size(); i++) {
            DefaultMutableTreeNode child = old.get(key(fresh.get(i)));
            if (child == null || child.getParent() != node) {
                int at = Math.min(i, node.getChildCount());
                node.insert(createNode(fresh.get(i)), at);
                myModel.nodesWereInserted(node, new int[]{at});
                continue;
            }
            String text = String.valueOf(child.getUserObject());
            child.setUserObject(fresh.get(i));
            if (!text.equals(String.valueOf(fresh.get(i)))) myModel.nodeChanged(child);
            refresh(child);
        }
    }

    private static boolean isLoading(DefaultMutableTreeNode node) {
        return node.getChildCount() == 1 && node.getChildAt(0) instanceof LoadingNode;
    }

    private static String key(Object object) {
        if (!(object instanceof AbstractTreeNode)) return String.valueOf(object);
        Object value = ((AbstractTreeNode<?>) object).getValue();
        return object.getClass().getName() + "|" + (value instanceof PsiFileSystemItem ? ((PsiFileSystemItem) value).getVirtualFile().getPath() : object);
    }

    private DefaultMutableTreeNode createNode(AbstractTreeNode<?> element) {
        element.update();
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(element);
        if (!element.isAlwaysLeaf()) node.add(new LoadingNode());
        return node;
    }

    private List<AbstractTreeNode> children(DefaultMutableTreeNode node) {
        AbstractTreeNode<?> parent = (AbstractTreeNode<?>) node.getUserObject();
        Collection<AbstractTreeNode> children = new ArrayList<>(parent.getChildren());
        for (TreeStructureProvider provider : myProviders) children = provider.modify(parent, children, mySettings);
        List<AbstractTreeNode> list = new ArrayList<>(children);
        // The fixed ORDER applies whatever the view settings, whereas IntelliJ's tree sorts with
        // the comparator its builder supplies.
        list.sort(ORDER);
        for (AbstractTreeNode child : list) child.update();
        return list;
    }

    /** Replaces the LoadingNode of `node` with its children. */
    private void load(DefaultMutableTreeNode node) {
        if (!isLoading(node)) return;
        List<AbstractTreeNode> children = children(node);
        int[] indices = new int[children.size()];
        for (int i = 0; i < indices.length; i++) {
            node.insert(createNode(children.get(i)), i);
            indices[i] = i;
        }
        if (indices.length > 0) myModel.nodesWereInserted(node, indices);
        TreeNode loading = node.getChildAt(indices.length);
        node.remove(indices.length);
        myModel.nodesWereRemoved(node, new int[]{indices.length}, new Object[]{loading});
    }
}
