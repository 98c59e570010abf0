package com.obterio.armory.tree;

import com.intellij.ide.ui.customization.CustomActionsSchema;
import com.intellij.openapi.actionSystem.ActionGroup;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.MouseShortcut;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.actionSystem.ShortcutSet;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.JBTreeWithHintProvider;
import com.intellij.ui.LoadingNode;
import com.intellij.util.EditSourceOnDoubleClickHandler;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.tree.TreeUtil;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.filetypes.tree.NodeTextFormatter;
import com.obterio.armory.action.node.VPActionCancelHandChildrenOrder;
import com.obterio.armory.action.node.VPActionCancelHandNodeOrder;
import com.obterio.armory.action.node.VPActionEditElement;
import com.obterio.armory.action.node.VPActionEditElementNoFocus;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.dnd.DnDSupport;
import com.obterio.armory.tree.ui.TreeSearch;
import com.obterio.armory.tree.ui.VPNodeRenderer;

import java.awt.AWTKeyStroke;
import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tree view for one ArmoryTab. Its selection is kept in step with the controller's main tree
 * (project.tree): normalizeSelection pushes this tree's selection there, and selectDescendants
 * pulls it back.
 */
public class VPTree  extends JBTreeWithHintProvider implements DataProvider {
    public ArmoryProjectController project;
    public ArmoryTab holder;
    public boolean updatingSelection;
    public VpTreeNode hintNode;
    private DnDSupport dragHandler;
    public boolean focusLost;
    public FocusTracker focusTracker;
    public boolean forceActivate;

    public VPTree(ArmoryTab paramArrayHolder) {
        super(new ProjectTreeModel(paramArrayHolder));

        this.holder = paramArrayHolder;
        this.project = holder.controller;
        this.focusTracker = new FocusTracker(this);

        VPNodeRenderer renderer = new VPNodeRenderer(this);
        renderer.setOpaque(false);
        renderer.setIconOpaque(false);
        setCellRenderer(renderer);

        renderer.setTransparentIconBackground(true);

        // Collapsing a node also collapses its descendants, so reopening it shows only one level.
        addTreeWillExpandListener(new CollapseDescendantsListener(this));
        new TreeSearch(this);

        this.dragHandler = new DnDSupport(this);

        EditSourceOnDoubleClickHandler.install(this, new DoubleClickEditor(this));

        // Mode 4 is DISCONTIGUOUS_TREE_SELECTION, which allows any mix of rows to be selected.
        getSelectionModel().setSelectionMode(4);
        UIUtil.setLineStyleAngled(this);

        setRootVisible(false);
        setShowsRootHandles(true);

        // The root is hidden, so it must be expanded for the top-level nodes to show at all. Then
        // the first of them is selected, if any exist.
        expandPath(new TreePath(getModel().getRoot()));
        if (getTreeModel().getRootNode().getChildCount() > 0) {
            setSelectionPath(new TreePath(new Object[]{getTreeModel().getRootNode(), getTreeModel().getRootNode().getChildAt(0)}));
        }
        TreeUtil.installActions(this);
        // This font logic is repeated in FontSizeListener; keep the two in step.
        if (VPConfig.getInstance().TREE_FONT_SIZE_ENABLED) {
            setFont(getFont().deriveFont((float) VPConfig.getInstance().TREE_FONT_SIZE.intValue()));
        } else {
            Pair<String, Integer> sysfontData = UIUtil.getSystemFontData();
            if (sysfontData != null) {
                setFont(getFont().deriveFont((float) sysfontData.second.intValue()));
            }
        }
        VPConfig.getInstance().addChangeListener(new FontSizeListener(this));

        // With traversal keys disabled, Tab and Shift+Tab reach processKeyEvent, which uses them
        // to cycle between the group's trees.
        setFocusTraversalKeysEnabled(false);

        addTreeExpansionListener(new TreeExpansionHandler(this));
        addTreeSelectionListener(new SelectionPusher(this));

        registerEditShortcuts();
    }

    public void resetDrag() {
        this.dragHandler.dispose();
    }

    public ProjectTreeModel getTreeModel() {
        return (ProjectTreeModel) getModel();
    }

    public NodeOrder getNodeOrder() {
        return new NodeOrder(this);
    }

    public Object getData(String s) {
        return this.project.treeController.dataProvider.getData(s);
    }

    /**
     * Makes this the group's active tree and the only focusable tree among its tabs. Focus is
     * requested only when the group is the loader's current group.
     */
    public void activate() {
        this.holder.group.activeTree = this;

        if (this.holder.group == this.project.sourceLoader.getCurrentGroup()) {
            this.project.content.setPreferredFocusableComponent(this);
            for (ArmoryTab c : this.holder.group.tabs) {
                c.tree.setFocusable(c.tree == this);
            }
            requestFocusInWindow();
        } else {
            for (ArmoryTab c : this.holder.group.tabs) {
                c.tree.setFocusable(c.tree == this);
            }
        }
    }

    public void requestFocus() {
        super.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return super.requestFocusInWindow();
    }

    protected void processFocusEvent(FocusEvent paramFocusEvent) {
        int i = paramFocusEvent.getID();
        // 1005 is FOCUS_LOST and 1004 is FOCUS_GAINED.
        if (i == 1005) {
            this.focusTracker.onFocusLost();
            super.processFocusEvent(paramFocusEvent);
            return;
        }

        if (i == 1004) {
            this.holder.group.activeTree = this;
            this.project.content.setPreferredFocusableComponent(this);

            super.processFocusEvent(paramFocusEvent);
            TreePath[] paths = getSelectionPaths();
            if ((paths != null) && (paths.length == 1)) {
                scrollPathToVisible(paths[0]);
            }

            // True when focusLost was false before this gain; the flag is then cleared.
            boolean focusWasLost = !this.focusLost;
            this.focusLost = false;

            this.focusTracker.onTreeFocused(this.holder, focusWasLost);
        }
    }

    /**
     * All of the group's trees are made focusable again first, so a click on any of them can take
     * focus.
     */
    public void processMouseEvent(MouseEvent paramMouseEvent) {
        for (ArmoryTab c : this.holder.group.tabs) {
            c.tree.setFocusable(true);
        }
        // 501 is MOUSE_PRESSED and 500 is MOUSE_CLICKED. Either one activates this tree unless it
        // is already the current item and owns focus.
        if (((paramMouseEvent.getID() == 501) || (paramMouseEvent.getID() == 500)) &&
                ((this.project.getCurrentItem() != this) || (!isFocusOwner()))) {
            activate();
        }

        super.processMouseEvent(paramMouseEvent);
        if (paramMouseEvent.isPopupTrigger()) {
            showContextMenu(paramMouseEvent);
        }
    }

    /**
     * A selection of group nodes only gets the edit menu. A selection with no non-group nodes
     * shows nothing. Anything else gets the tree popup.
     */
    public void showContextMenu(MouseEvent paramMouseEvent) {
        if (normalizeSelection() == 0) {
            return;
        }
        VpTreeNode[] arrayOfVpTreeNode = getSelectedNodes();
        if (arrayOfVpTreeNode == null) {
            return;
        }

        boolean groups = false;
        boolean notGroups = false;
        for (VpTreeNode localVpTreeNode : arrayOfVpTreeNode) {
            if (localVpTreeNode.isGroup()) {
                groups = true;
            } else {
                notGroups = true;
            }
        }
        if ((groups) && (!notGroups)) {
            showEditMenu(paramMouseEvent);
            return;
        }
        if (!notGroups) {
            return;
        }

        // 960 masks Shift, Ctrl, Meta and Alt, so other modifier bits are ignored when matching
        // the mouse shortcut.
        int i = 960;

        boolean matches = false;
        AnAction action = ActionManager.getInstance().getAction("armory.node.ShowNodeMenu");
        if (action != null) {
            Shortcut[] arrayOfShortcut = action.getShortcutSet().getShortcuts();
            for (Shortcut localShortcut : arrayOfShortcut) {
                if ((localShortcut instanceof MouseShortcut))
                {
                    MouseShortcut localMouseShortcut = (MouseShortcut)localShortcut;

                    if ((localMouseShortcut.getClickCount() == paramMouseEvent.getClickCount()) &&
                            (localMouseShortcut.getButton() == paramMouseEvent.getButton()) &&
                            ((localMouseShortcut.getModifiers() & i) == (paramMouseEvent.getModifiersEx() & i)))
                    {
                        matches = true;
                        break;
                    }
                }
            }
        }
        ActionGroup actionGroup = null;
        if (matches) {
            // The armory.treePopup group is used only when the click matches a mouse shortcut of
            // armory.node.ShowNodeMenu. Otherwise the standard project view popup is shown.
            actionGroup = (ActionGroup)CustomActionsSchema.getInstance().getCorrectedAction("armory.treePopup");
        }
        if (actionGroup == null) {
            ((ActionGroup)CustomActionsSchema.getInstance().getCorrectedAction("armory.treePopup")).setPopup(VPConfig.getInstance().MENU_AS_POPUP);
            actionGroup = (ActionGroup)CustomActionsSchema.getInstance().getCorrectedAction("ProjectViewPopupMenu");
        }
        this.project.popupMenu = ActionManager.getInstance().createActionPopupMenu("ProjectViewPopup", actionGroup);

        this.project.popupMenu.getComponent().show(this, paramMouseEvent.getX(), paramMouseEvent.getY());
    }

    private void showEditMenu(MouseEvent paramMouseEvent) {
        DefaultActionGroup localDefaultActionGroup = new DefaultActionGroup();

        localDefaultActionGroup.add(ActionManager.getInstance().getAction("armory.node.AttrBold"));
        localDefaultActionGroup.add(ActionManager.getInstance().getAction("armory.node.AttrItalic"));
        localDefaultActionGroup.add(ActionManager.getInstance().getAction("armory.node.AttrUnderline"));

        localDefaultActionGroup.addSeparator();
        localDefaultActionGroup.add(ActionManager.getInstance().getAction("armory.moveElementUp"));
        localDefaultActionGroup.add(ActionManager.getInstance().getAction("armory.moveElementDown"));
        localDefaultActionGroup.add(new VPActionCancelHandChildrenOrder());
        localDefaultActionGroup.add(new VPActionCancelHandNodeOrder());

        localDefaultActionGroup.addSeparator();
        localDefaultActionGroup.add(ActionManager.getInstance().getAction("armory.groupSelectedElements"));
        localDefaultActionGroup.add(ActionManager.getInstance().getAction("armory.ungroupSelectedElements"));

        this.project.popupMenu = ActionManager.getInstance().createActionPopupMenu("*", localDefaultActionGroup);
        this.project.popupMenu.getComponent().show(this, paramMouseEvent.getX(), paramMouseEvent.getY());
    }

    static KeyStroke keyRight = KeyStroke.getKeyStroke("pressed RIGHT");
    static KeyStroke keyLeft = KeyStroke.getKeyStroke("pressed LEFT");
    private VPActionEditElement editAction;
    private VPActionEditElementNoFocus editNoFocusAction;

    /**
     * Tab and Shift+Tab cycle through the group's trees and wrap around at both ends. Example:
     * with 3 tabs, Tab from index 2 goes to 0.
     */
    protected void processKeyEvent(KeyEvent paramKeyEvent) {
        for (ArmoryTab c : this.holder.group.tabs) {
            c.tree.setFocusable(true);
        }
        // 401 is KEY_PRESSED.
        if (paramKeyEvent.getID() == 401) {
            this.focusTracker.onFocusLost();
        }
        super.processKeyEvent(paramKeyEvent);

        if (this.holder.group.tabs.size() > 1) {
            AWTKeyStroke awtKeyStroke = AWTKeyStroke.getAWTKeyStrokeForEvent(paramKeyEvent);

            // 0 and 1 are the forward and backward focus traversal key sets.
            if (getFocusTraversalKeys(0).contains(awtKeyStroke)) {
                int i = this.holder.group.tabs.indexOf(this.holder) + 1;
                if (i >= this.holder.group.tabs.size()) {
                    i = 0;
                }
                ((ArmoryTab)this.holder.group.tabs.get(i)).tree.activate();
                paramKeyEvent.consume();
                return;
            }
            if (getFocusTraversalKeys(1).contains(awtKeyStroke)) {
                int i = this.holder.group.tabs.indexOf(this.holder) - 1;
                if (i < 0) {
                    i = this.holder.group.tabs.size() - 1;
                }
                ((ArmoryTab)this.holder.group.tabs.get(i)).tree.activate();
                paramKeyEvent.consume();
                return;
            }
        }
        if (paramKeyEvent.isConsumed()) {
            return;
        }

        if (paramKeyEvent.getID() != 401) {
            return;
        }

        if (!VPConfig.getInstance().UNDOCUMENTED1) {
            return;
        }

        int i = paramKeyEvent.getKeyCode();
        int j = paramKeyEvent.getModifiersEx();
        // 39/37 are VK_RIGHT/VK_LEFT and 64 is SHIFT_DOWN_MASK. Shift+Right expands the selection
        // only when armory.treeNext has exactly one shortcut and that shortcut is plain Right.
        // Shift+Left and armory.treePrev work the same way.
        if ((i == 39) && (j == 64))
        {
            AnAction action = ActionManager.getInstance().getAction("armory.treeNext");
            if (action == null) {
                return;
            }
            ShortcutSet shortcutSet = action.getShortcutSet();
            if (shortcutSet == null) {
                return;
            }
            Shortcut[] arrayOfShortcut = shortcutSet.getShortcuts();
            if (arrayOfShortcut.length != 1) {
                return;
            }
            if (!(arrayOfShortcut[0] instanceof KeyboardShortcut)) {
                return;
            }
            KeyboardShortcut keyboardShortcut = (KeyboardShortcut)arrayOfShortcut[0];
            if (!keyboardShortcut.getFirstKeyStroke().equals(keyRight)) {
                return;
            }
            expandSelected();
            paramKeyEvent.consume();
        }
        else if ((i == 37) && (j == 64))
        {
            AnAction action = ActionManager.getInstance().getAction("armory.treePrev");
            if (action == null) {
                return;
            }
            ShortcutSet shortcutSet = action.getShortcutSet();
            if (shortcutSet == null) {
                return;
            }
            Shortcut[] arrayOfShortcut = shortcutSet.getShortcuts();
            if (arrayOfShortcut.length != 1) {
                return;
            }
            if (!(arrayOfShortcut[0] instanceof KeyboardShortcut)) {
                return;
            }
            KeyboardShortcut keyboardShortcut = (KeyboardShortcut)arrayOfShortcut[0];
            if (!keyboardShortcut.getFirstKeyStroke().equals(keyLeft)) {
                return;
            }
            collapseSelected();
            paramKeyEvent.consume();
        }
    }

    /**
     * Replaces each selected group node with its parent, or drops it if the parent is already in
     * the list. The loop runs backwards so removals don't shift entries still to be visited. The
     * main tree's selection is changed only when the result differs from it, compared by
     * wrapped-node identity. Returns the number of nodes now selected.
     */
    public int normalizeSelection() {
        ArrayList<VpTreeNode> selectedNodesList = getSelectedNodesList();
        for (int i = selectedNodesList.size() - 1; i >= 0; i--) {
            VpTreeNode localVpTreeNode = (VpTreeNode)selectedNodesList.get(i);
            if (localVpTreeNode.isGroup()) {
                localVpTreeNode = localVpTreeNode.getParentNode();
                if (selectedNodesList.contains(localVpTreeNode)) {
                    selectedNodesList.remove(i);
                } else {
                    selectedNodesList.set(i, localVpTreeNode);
                }
            }
        }
        TreePath[] localObject = this.project.tree.getSelectionPaths();
        if (localObject == null) {
            localObject = new TreePath[0];
        }
        boolean allSame = true;
        if (selectedNodesList.size() != localObject.length) {
            allSame = false;
        }
        if (allSame)
        {
            DefaultMutableTreeNode[] array = new DefaultMutableTreeNode[localObject.length];
            int i = 0;
            for (TreePath path : localObject) {
                array[(i++)] = ((DefaultMutableTreeNode)path.getLastPathComponent());
            }
            for (VpTreeNode localVpTreeNode : selectedNodesList) {
                if (TreeNodeUtil.indexOfIdentity(array, localVpTreeNode.getWrappedNode()) == -1)
                {
                    allSame = false;
                    break;
                }
            }
        }
        if (allSame) {
            return selectedNodesList.size();
        }
        ArrayList<TreePath> listTreePath = new ArrayList();
        for (VpTreeNode localVpTreeNode : selectedNodesList) {
            try {
                listTreePath.add(new TreePath(this.project.treeModel.getPathToRoot(localVpTreeNode.getWrappedNode())));
            } catch (Exception e) {}
        }
        // Tells selectDescendants to ignore the selection events this change fires back.
        this.updatingSelection = true;
        this.project.tree.setSelectionPaths((TreePath[])listTreePath.toArray(new TreePath[listTreePath.size()]));
        this.updatingSelection = false;

        return listTreePath.size();
    }

    /**
     * Mirrors the main tree's selection into this tree. Only nodes found under this tree's root
     * are kept. If the selections already match, it only scrolls them into view.
     */
    public void selectDescendants() {
        if (this.updatingSelection) return;

        TreePath[] arrayOfTreePath1 = getSelectionPaths();
        TreePath[] arrayOfTreePath2 = this.project.tree.getSelectionPaths();
        if (arrayOfTreePath1 == null) {
            arrayOfTreePath1 = new TreePath[0];
        }
        if (arrayOfTreePath2 == null) {
            arrayOfTreePath2 = new TreePath[0];
        }

        boolean identical = true;

        if (arrayOfTreePath1.length != arrayOfTreePath2.length) {
            identical = false;
        }
        if (identical)
        {
            DefaultMutableTreeNode[] arrayOfDefaultMutableTreeNode = new DefaultMutableTreeNode[arrayOfTreePath2.length];
            int i = 0;
            for (TreePath localTreePath1 : arrayOfTreePath2) {
                arrayOfDefaultMutableTreeNode[(i++)] = ((DefaultMutableTreeNode)localTreePath1.getLastPathComponent());
            }
            for (TreePath localTreePath1 : arrayOfTreePath1) {
                VpTreeNode localVpTreeNode1 = (VpTreeNode)localTreePath1.getLastPathComponent();
                if (TreeNodeUtil.indexOfIdentity(arrayOfDefaultMutableTreeNode, localVpTreeNode1.getWrappedNode()) == -1)
                {
                    identical = false;
                    break;
                }
            }
        }
        if (identical)
        {
            if (arrayOfTreePath1.length > 0) {
                scrollPathToVisible(arrayOfTreePath1[(arrayOfTreePath1.length - 1)]);
                if (arrayOfTreePath1.length > 1) {
                    scrollPathToVisible(arrayOfTreePath1[0]);
                }
            }
            return;
        }

        VpTreeNode firstNode = null;
        ArrayList<TreePath> paths = new ArrayList();
        for (TreePath path : arrayOfTreePath2) {
            DefaultMutableTreeNode localDefaultMutableTreeNode1 = (DefaultMutableTreeNode)path.getLastPathComponent();

            VpTreeNode lastNode = this.project.rootNode.findNode(localDefaultMutableTreeNode1);
            if ((lastNode != null) && (getTreeModel().isUnderRoot(lastNode)))
            {
                VpTreeNode[] arrayOfTreeNode = getTreeModel().getPathNodes(lastNode);
                if (arrayOfTreeNode != null) {
                    paths.add(new TreePath(arrayOfTreeNode));
                    if (firstNode == null) firstNode = lastNode;
                }
            }
        }
        // Exactly one match also selects that node in the file source.
        if (paths.size() == 1) {
            this.project.fileSource.notifyListeners(this, firstNode);
        }
        setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
        if (paths.size() > 0) {
            // The loop leaves min holding the largest row and max the smallest. Both ends of the
            // selection get scrolled into view.
            int min = -1;
            int max = 2147483647;
            for (TreePath localTreePath2 : paths) {
                int i = getRowForPath(localTreePath2);
                if (min < i) min = i;
                if (max > i) max = i;
            }
            scrollRowToVisible(min);
            if (min != max) {
                scrollRowToVisible(max);
            }
        }
    }

    public void expandSelected() {
        TreePath[] arrayOfTreePath = getSelectionPaths();
        if ((arrayOfTreePath == null) || (arrayOfTreePath.length != 1)) {
            return;
        }
        expandPath(arrayOfTreePath[0]);
    }

    /**
     * Works on a single selection only. An expanded node collapses. A collapsed node moves the
     * selection to its parent, unless that parent is the hidden root.
     */
    public void collapseSelected() {
        TreePath[] arrayOfTreePath1 = getSelectionPaths();
        if ((arrayOfTreePath1 == null) || (arrayOfTreePath1.length != 1)) {
            return;
        }
        if (arrayOfTreePath1[0].getPathCount() == 1) {
            if (!isRootVisible()) {
                return;
            }
            if (isExpanded(arrayOfTreePath1[0])) {
                collapsePath(arrayOfTreePath1[0]);
            }
            return;
        }
        if (isExpanded(arrayOfTreePath1[0])) {
            collapsePath(arrayOfTreePath1[0]);
            return;
        }
        TreePath localTreePath = arrayOfTreePath1[0].getParentPath();
        if ((localTreePath.getPathCount() == 1) && (!isRootVisible())) {
            return;
        }
        setSelectionPath(localTreePath);
        scrollPathToVisible(localTreePath);
    }

    /**
     * With a hint node set, the formatter receives the text twice and the second slot is returned.
     * Without one, the plain toString is used.
     */
    public String convertValueToText(Object paramObject, boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, int paramInt, boolean paramBoolean4) {
        if (paramObject == null) {
            return "Null";
        }
        String str1 = paramObject.toString();
        if (this.hintNode == null) {
            return str1;
        }
        String[] arrayOfString = new String[2];

        arrayOfString[0] = str1;
        arrayOfString[1] = str1;
        NodeTextFormatter.format(this.hintNode, arrayOfString);
        return arrayOfString[1];
    }

    public boolean isNodeExpanded(VpTreeNode paramVpTreeNode) {
        return isExpanded(getTreeModel().pathTo(paramVpTreeNode));
    }

    @Nullable
    public VpTreeNode getSelectedNode() {
        TreePath[] arrayOfTreePath = getSelectionPaths();
        if ((arrayOfTreePath != null) && (arrayOfTreePath.length == 1)) {
            return (VpTreeNode)arrayOfTreePath[0].getLastPathComponent();
        }
        return null;
    }

    @Nullable
    public VpTreeNode[] getSelectedNodes() {
        TreePath[] arrayOfTreePath = getSelectionPaths();
        if (arrayOfTreePath == null) {
            return null;
        }
        ArrayList<VpTreeNode> localArrayList = new ArrayList();
        for (TreePath localTreePath : arrayOfTreePath) {
            localArrayList.add((VpTreeNode)localTreePath.getLastPathComponent());
        }
        return (VpTreeNode[])localArrayList.toArray(new VpTreeNode[localArrayList.size()]);
    }

    @NotNull
    public ArrayList<VpTreeNode> getSelectedNodesList() {
        ArrayList<VpTreeNode> localArrayList = new ArrayList();
        TreePath[] arrayOfTreePath = getSelectionPaths();
        if (arrayOfTreePath == null) return localArrayList;
        for (TreePath path : arrayOfTreePath) {
            localArrayList.add((VpTreeNode) path.getLastPathComponent());
        }
        return localArrayList;
    }

    public void selectNode(VpTreeNode paramVpTreeNode, boolean paramBoolean) {
        TreePath localTreePath = getTreeModel().pathTo(paramVpTreeNode);
        if (localTreePath == null) {
            return;
        }
        setSelectionPath(localTreePath);
        if (paramBoolean) {
            scrollPathToVisible(localTreePath);
        }
    }

    /**
     * Searches visible rows only, by identity. Nodes inside collapsed branches are not found.
     */
    @Nullable
    public TreePath findPathOf(VpTreeNode node) {
        int i = 0;
        for (int j = getRowCount(); i < j; i++) {
            TreePath localTreePath = getPathForRow(i);
            if (localTreePath.getLastPathComponent() == node) {
                return localTreePath;
            }
        }
        return null;
    }

    public void setLeadSelectionPath(TreePath paramTreePath) {
        super.setLeadSelectionPath(paramTreePath);
    }

    public void setAnchorSelectionPath(TreePath paramTreePath) {
        super.setAnchorSelectionPath(paramTreePath);
    }

    /**
     * Errors from the renderer's tooltip are printed to the log stream, and the component's plain
     * tooltip text is used instead.
     */
    public String getToolTipText(MouseEvent paramMouseEvent) {
        try {
            return super.getToolTipText(paramMouseEvent);
        } catch (Exception localException) {
            localException.printStackTrace(ArmoryLog.stdoutStream());
        }
        return getToolTipText();
    }

    /**
     * False once the controller, its project or its registration is gone, or the tree is no longer
     * inside the panel.
     */
    public boolean isActive() {
        if (this.project == null) return false;
        if (this.project.project == null) return false;
        if (!ArmoryProjectController.projects.containsKey(this.project.project)) return false;
        if (!this.project.panelHolder.contentPanel.isAncestorOf(this)) return false;
        return true;
    }

    /**
     * Requires at least one child; with none, the index would be -1. Scrolling to the last child
     * and then to the node brings the children into view with the node kept visible. Then the
     * current selection is scrolled back into view.
     */
    final void revealNode(VpTreeNode node) {
        VpTreeNode lastNode = node.getChildNode(node.getChildCount() - 1);
        scrollPathToVisible(getTreeModel().pathTo(lastNode));

        scrollPathToVisible(getTreeModel().pathTo(node));

        VpTreeNode localVpTreeNode1 = getSelectedNode();
        if (localVpTreeNode1 != null) {
            scrollPathToVisible(getTreeModel().pathTo(localVpTreeNode1));
        }
        DefaultMutableTreeNode localDefaultMutableTreeNode = node.getWrappedNode();
        if ((localDefaultMutableTreeNode != null) && (!this.project.treeController.isExpanded(localDefaultMutableTreeNode)))
        {
            TreeNode[] arrayOfTreeNode = this.project.treeModel.getPathToRoot(localDefaultMutableTreeNode);
            if (arrayOfTreeNode == null) {
                scheduleExpand(node);
                return;
            }
            TreePath localTreePath = new TreePath(arrayOfTreeNode);
            this.project.tree.expandPath(localTreePath);
            // A single LoadingNode child means children aren't loaded yet, so loading is requested
            // and deferred expansion is skipped.
            if (localDefaultMutableTreeNode.getChildCount() != 1) {
                return;
            }
            TreeNode localTreeNode = localDefaultMutableTreeNode.getChildAt(0);
            if ((localTreeNode instanceof LoadingNode)) {
                this.project.sourceModel.addPending(node, this);
                return;
            }
            scheduleExpand(node);
            return;
        }

        scheduleExpand(node);
    }

    /**
     * Only a node with one real child gets that child expanded. Expanding it fires treeExpanded
     * again, so a chain of single children opens one level per event-queue pass.
     */
    public void scheduleExpand(VpTreeNode node) {
        if (node.getChildCount() != 1) return;
        VpTreeNode child = node.getChildNode(0);
        if ((child.getWrappedNode() instanceof LoadingNode)) return;

        SwingUtilities.invokeLater(new DeferredExpander(this, child));
    }

    public void paint(Graphics paramGraphics) {
        super.paint(paramGraphics);
        // ready is one-shot. Clearing it before scheduling means only the first paint after it is
        // set queues a refresh.
        if (this.project.ready) {
            this.project.ready = false;
            ApplicationManager.getApplication().invokeLater(new TreeRefreshTask(this));
        }
    }

    /**
     * The shortcuts are copied from the global actions onto per-tree action instances.
     * Unregistering first means repeated calls replace the bindings instead of stacking them.
     */
    private void registerEditShortcuts() {
        ActionManager actionManager = ActionManager.getInstance();

        AnAction editAction = actionManager.getAction("armory.editElement");
        AnAction editNoFocusAction = actionManager.getAction("armory.editElementNoFocus");

        if (this.editAction == null) this.editAction = new VPActionEditElement(this);
        if (this.editNoFocusAction == null) this.editNoFocusAction = new VPActionEditElementNoFocus(this);

        this.editAction.unregisterCustomShortcutSet(this);
        this.editAction.registerCustomShortcutSet(editAction.getShortcutSet(), this);

        this.editNoFocusAction.unregisterCustomShortcutSet(this);
        this.editNoFocusAction.registerCustomShortcutSet(editNoFocusAction.getShortcutSet(), this);
    }

    public static void registerAllEditShortcuts(ArmoryProjectController controller) {
        for (ArmoryTab holder : controller.getPanels())
            holder.tree.registerEditShortcuts();
    }
}
