/*
 * Swing tree for one ArmoryTab, whose VpTreeNode rows wrap DefaultMutableTreeNode objects of the
 * controller's main tree (project.tree and project.treeModel). The constructor wires the renderer,
 * listeners, selection mode, font and edit shortcuts. Selection flows both ways:
 * normalizeSelection writes this tree's selection into the main tree, selectDescendants reads the
 * main tree's selection back, and updatingSelection keeps the second from running during the
 * first. Tabs in one group share an active tree: activate leaves only that tree focusable, mouse
 * and key events make all of them focusable again, and Tab and Shift+Tab cycle between them.
 * revealNode and scheduleExpand expand the main tree alongside this one and unfold single-child
 * chains on later event-queue turns.
 */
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
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VPTree  extends JBTreeWithHintProvider implements DataProvider {
    /**
     * Controller shared by all tabs; it supplies the main tree and model, the dispatcher, the
     * popup menu slot and the ready flag read by paint.
     */
    public ArmoryProjectController project;
    /**
     * Owning tab; its group lists the sibling tabs used for focus cycling and activation.
     */
    public ArmoryTab holder;
    /**
     * True only while normalizeSelection sets the main tree's selection; selectDescendants does
     * nothing while it is set.
     */
    public boolean updatingSelection;
    /**
     * When non-null, convertValueToText passes this node to NodeTextFormatter instead of returning
     * the plain node text.
     */
    public VpTreeNode hintNode;
    private DnDSupport dragHandler;
    /**
     * Cleared on every focus gain; its previous value decides the flag passed to the focus
     * tracker.
     */
    public boolean focusLost;
    public FocusTracker focusTracker;
    public boolean forceActivate;

    public VPTree(ArmoryTab tab) {
        super(new ProjectTreeModel(tab));

        this.holder = tab;
        // holder and project are assigned first so they are already set when the helpers created
        // below receive this tree.
        this.project = holder.controller;
        this.focusTracker = new FocusTracker(this);

        VPNodeRenderer renderer = new VPNodeRenderer(this);
        renderer.setOpaque(false);
        renderer.setIconOpaque(false);
        setCellRenderer(renderer);

        renderer.setTransparentIconBackground(true);

        addTreeWillExpandListener(new CollapseDescendantsListener(this));
        // The instance is not kept; only its construction with this tree takes effect here.
        new TreeSearch(this);

        this.dragHandler = new DnDSupport(this);

        // A double-click runs DoubleClickEditor, which hands this tree to the declaration
        // dispatcher.
        EditSourceOnDoubleClickHandler.install(this, new DoubleClickEditor(this));

        // DISCONTIGUOUS_TREE_SELECTION allows any mix of rows to be selected.
        getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        UIUtil.setLineStyleAngled(this);

        // With the root hidden, root handles give top-level children their own expand toggles.
        setRootVisible(false);
        setShowsRootHandles(true);

        // The hidden root must be expanded, or the tree would show no rows at all.
        expandPath(new TreePath(getModel().getRoot()));
        if (getTreeModel().getRootNode().getChildCount() > 0) {
            // Selects the first top-level child through a two-element path of root then child; an
            // empty model leaves nothing selected.
            setSelectionPath(new TreePath(new Object[]{getTreeModel().getRootNode(), getTreeModel().getRootNode().getChildAt(0)}));
        }
        TreeUtil.installActions(this);
        // Same size choice as FontSizeListener.changed, which repeats it on each configuration
        // change registered below.
        if (VPConfig.getInstance().TREE_FONT_SIZE_ENABLED) {
            setFont(getFont().deriveFont((float) VPConfig.getInstance().TREE_FONT_SIZE.intValue()));
        } else {
            Pair<String, Integer> sysfontData = UIUtil.getSystemFontData();
            if (sysfontData != null) {
                setFont(getFont().deriveFont((float) sysfontData.second.intValue()));
            }
        }
        VPConfig.getInstance().addChangeListener(new FontSizeListener(this));

        // Disabling traversal keys delivers Tab and Shift+Tab to processKeyEvent as key events,
        // where they switch between the group's tabs.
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

    /**
     * Builds a new NodeOrder on each call; nothing is cached.
     */
    public NodeOrder getNodeOrder() {
        return new NodeOrder(this);
    }

    public Object getData(String dataId) {
        // Every tab answers data requests through the controller's shared panel data provider.
        return this.project.treePanelHolder.dataProvider.getData(dataId);
    }

    /**
     * Makes this tree the group's active tree; it takes focus only when its group is the source
     * loader's current group.
     */
    public void activate() {
        this.holder.group.activeTree = this;

        if (this.holder.group == this.project.sourceLoader.getCurrentGroup()) {
            this.project.content.setPreferredFocusableComponent(this);
            // Only this tree stays focusable, so keyboard focus cannot move to a sibling tab's
            // tree until a mouse or key event resets focusability.
            for (ArmoryTab tab : this.holder.group.tabs) {
                tab.tree.setFocusable(tab.tree == this);
            }
            requestFocusInWindow();
        } else {
            // For a group that is not current, focusability is still narrowed to this tree, but
            // focus is not requested.
            for (ArmoryTab tab : this.holder.group.tabs) {
                tab.tree.setFocusable(tab.tree == this);
            }
        }
    }

    public void requestFocus() {
        super.requestFocus();
    }

    public boolean requestFocusInWindow() {
        return super.requestFocusInWindow();
    }

    /**
     * On focus loss the tracker is told before Swing's own handling; on gain the group and content
     * are updated before super, and scrolling happens after it.
     */
    protected void processFocusEvent(FocusEvent event) {
        int id = event.getID();
        if (id == FocusEvent.FOCUS_LOST) {
            this.focusTracker.onFocusLost();
            super.processFocusEvent(event);
            return;
        }

        if (id == FocusEvent.FOCUS_GAINED) {
            this.holder.group.activeTree = this;
            this.project.content.setPreferredFocusableComponent(this);

            super.processFocusEvent(event);
            TreePath[] paths = getSelectionPaths();
            if ((paths != null) && (paths.length == 1)) {
                // Only a single selected path is scrolled into view; multiple selections keep
                // their scroll position.
                scrollPathToVisible(paths[0]);
            }

            // focusWasLost is true exactly when focusLost was false before this gain; the flag is
            // then cleared either way.
            boolean focusWasLost = !this.focusLost;
            this.focusLost = false;

            this.focusTracker.onTreeFocused(this.holder, focusWasLost);
        }
    }

    public void processMouseEvent(MouseEvent event) {
        // All trees in the group become focusable first, so activate and the default handling can
        // move focus here.
        for (ArmoryTab tab : this.holder.group.tabs) {
            tab.tree.setFocusable(true);
        }
        // A press or a click activates this tree unless it is already the current item and owns
        // focus.
        if (((event.getID() == MouseEvent.MOUSE_PRESSED) || (event.getID() == MouseEvent.MOUSE_CLICKED)) &&
                ((this.project.getCurrentItem() != this) || (!isFocusOwner()))) {
            activate();
        }

        super.processMouseEvent(event);
        // Checked after super so the press has already been handled by the tree before the menu
        // reads the selection.
        if (event.isPopupTrigger()) {
            showContextMenu(event);
        }
    }

    public void showContextMenu(MouseEvent event) {
        // normalizeSelection first pushes this selection into the main tree; zero nodes means
        // there is nothing to show a menu for.
        if (normalizeSelection() == 0) {
            return;
        }
        VpTreeNode[] selection = getSelectedNodes();
        if (selection == null) {
            return;
        }

        boolean groups = false;
        boolean notGroups = false;
        for (VpTreeNode node : selection) {
            if (node.isGroup()) {
                groups = true;
            } else {
                notGroups = true;
            }
        }
        // A selection made only of group nodes gets the edit menu instead of the project menu.
        if ((groups) && (!notGroups)) {
            showEditMenu(event);
            return;
        }
        // Reached with no non-group node only when the selection has no nodes at all.
        if (!notGroups) {
            return;
        }

        // Only Shift, Ctrl, Meta and Alt are compared, so other modifier bits are ignored when
        // matching the mouse shortcut.
        int modifierMask = InputEvent.SHIFT_DOWN_MASK | InputEvent.CTRL_DOWN_MASK | InputEvent.META_DOWN_MASK | InputEvent.ALT_DOWN_MASK;

        boolean matches = false;
        AnAction action = ActionManager.getInstance().getAction("armory.node.ShowNodeMenu");
        if (action != null) {
            Shortcut[] shortcuts = action.getShortcutSet().getShortcuts();
            for (Shortcut shortcut : shortcuts) {
                if ((shortcut instanceof MouseShortcut))
                {
                    MouseShortcut mouseShortcut = (MouseShortcut)shortcut;

                    // Example: a right single click with no modifiers matches a mouse shortcut
                    // with button 3, click count 1 and no modifier bits.
                    if ((mouseShortcut.getClickCount() == event.getClickCount()) &&
                            (mouseShortcut.getButton() == event.getButton()) &&
                            ((mouseShortcut.getModifiers() & modifierMask) == (event.getModifiersEx() & modifierMask)))
                    {
                        matches = true;
                        break;
                    }
                }
            }
        }
        ActionGroup actionGroup = null;
        if (matches) {
            actionGroup = (ActionGroup)CustomActionsSchema.getInstance().getCorrectedAction("armory.treePopup");
        }
        // Also taken when the corrected armory.treePopup action is null; its popup flag is set
        // from MENU_AS_POPUP before the project view menu is used.
        if (actionGroup == null) {
            ((ActionGroup)CustomActionsSchema.getInstance().getCorrectedAction("armory.treePopup")).setPopup(VPConfig.getInstance().MENU_AS_POPUP);
            actionGroup = (ActionGroup)CustomActionsSchema.getInstance().getCorrectedAction("ProjectViewPopupMenu");
        }
        // The menu is stored on the controller, replacing any earlier one.
        this.project.popupMenu = ActionManager.getInstance().createActionPopupMenu("ProjectViewPopup", actionGroup);

        // Shown at the click point in this tree's coordinates.
        this.project.popupMenu.getComponent().show(this, event.getX(), event.getY());
    }

    /**
     * Builds a fresh group on each call: three text attributes, ordering actions including two new
     * cancel instances, then grouping actions, separated into three blocks.
     */
    private void showEditMenu(MouseEvent event) {
        DefaultActionGroup group = new DefaultActionGroup();

        group.add(ActionManager.getInstance().getAction("armory.node.AttrBold"));
        group.add(ActionManager.getInstance().getAction("armory.node.AttrItalic"));
        group.add(ActionManager.getInstance().getAction("armory.node.AttrUnderline"));

        group.addSeparator();
        group.add(ActionManager.getInstance().getAction("armory.moveElementUp"));
        group.add(ActionManager.getInstance().getAction("armory.moveElementDown"));
        group.add(new VPActionCancelHandChildrenOrder());
        group.add(new VPActionCancelHandNodeOrder());

        group.addSeparator();
        group.add(ActionManager.getInstance().getAction("armory.groupSelectedElements"));
        group.add(ActionManager.getInstance().getAction("armory.ungroupSelectedElements"));

        this.project.popupMenu = ActionManager.getInstance().createActionPopupMenu("*", group);
        this.project.popupMenu.getComponent().show(this, event.getX(), event.getY());
    }

    /**
     * Compared with the first keystroke of the single treeNext or treePrev shortcut in
     * processKeyEvent.
     */
    static KeyStroke keyRight = KeyStroke.getKeyStroke("pressed RIGHT");
    static KeyStroke keyLeft = KeyStroke.getKeyStroke("pressed LEFT");
    /**
     * Tree-local edit actions, created on the first registerEditShortcuts call and reused
     * afterwards.
     */
    private VPActionEditElement editAction;
    private VPActionEditElementNoFocus editNoFocusAction;

    protected void processKeyEvent(KeyEvent event) {
        for (ArmoryTab tab : this.holder.group.tabs) {
            tab.tree.setFocusable(true);
        }
        if (event.getID() == KeyEvent.KEY_PRESSED) {
            // A key press is reported to the tracker through the same call used for a real focus
            // loss.
            this.focusTracker.onFocusLost();
        }
        // super runs first so the tree's own key bindings can consume the event before tab cycling
        // and Shift+Arrow handling.
        super.processKeyEvent(event);

        if (this.holder.group.tabs.size() > 1) {
            AWTKeyStroke awtKeyStroke = AWTKeyStroke.getAWTKeyStrokeForEvent(event);

            if (getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS).contains(awtKeyStroke)) {
                // Wraps around: with three tabs and this one at index 2, index becomes 3, which is
                // not below the size, so the first tab is activated.
                int index = this.holder.group.tabs.indexOf(this.holder) + 1;
                if (index >= this.holder.group.tabs.size()) {
                    index = 0;
                }
                this.holder.group.tabs.get(index).tree.activate();
                event.consume();
                return;
            }
            if (getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS).contains(awtKeyStroke)) {
                // Wraps backwards: from index 0 the result is -1, which becomes the last tab,
                // index 2 for three tabs.
                int index = this.holder.group.tabs.indexOf(this.holder) - 1;
                if (index < 0) {
                    index = this.holder.group.tabs.size() - 1;
                }
                this.holder.group.tabs.get(index).tree.activate();
                event.consume();
                return;
            }
        }
        if (event.isConsumed()) {
            return;
        }

        if (event.getID() != KeyEvent.KEY_PRESSED) {
            return;
        }

        // UNDOCUMENTED1 gates all Shift+Arrow handling below.
        if (!VPConfig.getInstance().UNDOCUMENTED1) {
            return;
        }

        int keyCode = event.getKeyCode();
        // Compared with ==, so Shift must be the only modifier; Ctrl+Shift+Right does not qualify.
        int modifiers = event.getModifiersEx();
        // Shift+Right expands the selection only when armory.treeNext has exactly one shortcut and
        // that shortcut is plain Right.
        // Shift+Left and armory.treePrev work the same way.
        if ((keyCode == KeyEvent.VK_RIGHT) && (modifiers == InputEvent.SHIFT_DOWN_MASK))
        {
            AnAction action = ActionManager.getInstance().getAction("armory.treeNext");
            if (action == null) {
                return;
            }
            ShortcutSet shortcutSet = action.getShortcutSet();
            if (shortcutSet == null) {
                return;
            }
            Shortcut[] shortcuts = shortcutSet.getShortcuts();
            if (shortcuts.length != 1) {
                return;
            }
            if (!(shortcuts[0] instanceof KeyboardShortcut)) {
                return;
            }
            KeyboardShortcut keyboardShortcut = (KeyboardShortcut)shortcuts[0];
            if (!keyboardShortcut.getFirstKeyStroke().equals(keyRight)) {
                return;
            }
            expandSelected();
            event.consume();
        }
        else if ((keyCode == KeyEvent.VK_LEFT) && (modifiers == InputEvent.SHIFT_DOWN_MASK))
        {
            AnAction action = ActionManager.getInstance().getAction("armory.treePrev");
            if (action == null) {
                return;
            }
            ShortcutSet shortcutSet = action.getShortcutSet();
            if (shortcutSet == null) {
                return;
            }
            Shortcut[] shortcuts = shortcutSet.getShortcuts();
            if (shortcuts.length != 1) {
                return;
            }
            if (!(shortcuts[0] instanceof KeyboardShortcut)) {
                return;
            }
            KeyboardShortcut keyboardShortcut = (KeyboardShortcut)shortcuts[0];
            if (!keyboardShortcut.getFirstKeyStroke().equals(keyLeft)) {
                return;
            }
            collapseSelected();
            event.consume();
        }
    }

    /**
     * Walks from the end so remove(i) never shifts entries not yet visited. Each group node is
     * replaced by its parent, or dropped if that parent is already listed. Example: [A, G] with G
     * a group under A becomes [A]. Returns the number of nodes the main tree ends up with.
     */
    public int normalizeSelection() {
        ArrayList<VpTreeNode> selectedNodesList = getSelectedNodesList();
        for (int i = selectedNodesList.size() - 1; i >= 0; i--) {
            VpTreeNode node = selectedNodesList.get(i);
            if (node.isGroup()) {
                node = node.getParentNode();
                if (selectedNodesList.contains(node)) {
                    selectedNodesList.remove(i);
                } else {
                    selectedNodesList.set(i, node);
                }
            }
        }
        TreePath[] mainPaths = this.project.tree.getSelectionPaths();
        if (mainPaths == null) {
            mainPaths = new TreePath[0];
        }
        // The main tree is left untouched when it already holds the same number of nodes and each
        // listed node's wrapped node is among them by identity.
        boolean allSame = true;
        if (selectedNodesList.size() != mainPaths.length) {
            allSame = false;
        }
        if (allSame)
        {
            DefaultMutableTreeNode[] mainNodes = new DefaultMutableTreeNode[mainPaths.length];
            int i = 0;
            for (TreePath path : mainPaths) {
                mainNodes[(i++)] = ((DefaultMutableTreeNode)path.getLastPathComponent());
            }
            for (VpTreeNode node : selectedNodesList) {
                if (TreeNodeUtil.indexOfIdentity(mainNodes, node.getWrappedNode()) == -1)
                {
                    allSame = false;
                    break;
                }
            }
        }
        if (allSame) {
            return selectedNodesList.size();
        }
        ArrayList<TreePath> paths = new ArrayList();
        for (VpTreeNode node : selectedNodesList) {
            try {
                // A node whose main-tree path cannot be built is left out, so the returned count
                // is lower by one.
                paths.add(new TreePath(this.project.treeModel.getPathToRoot(node.getWrappedNode())));
            } catch (Exception e) {}
        }
        // The flag covers only this call, so a selectDescendants call reached during the update
        // returns without writing back into this tree.
        this.updatingSelection = true;
        this.project.tree.setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
        this.updatingSelection = false;

        return paths.size();
    }

    /**
     * Pulls the main tree's selection into this tree. When both already match by count and
     * identity it only scrolls. Otherwise it maps each main-tree node to this tab's node and
     * selects those.
     */
    public void selectDescendants() {
        // Returning here keeps a selection written by normalizeSelection from being copied
        // straight back.
        if (this.updatingSelection) return;

        TreePath[] ownPaths = getSelectionPaths();
        TreePath[] mainPaths = this.project.tree.getSelectionPaths();
        if (ownPaths == null) {
            ownPaths = new TreePath[0];
        }
        if (mainPaths == null) {
            mainPaths = new TreePath[0];
        }

        boolean identical = true;

        if (ownPaths.length != mainPaths.length) {
            identical = false;
        }
        if (identical)
        {
            DefaultMutableTreeNode[] mainNodes = new DefaultMutableTreeNode[mainPaths.length];
            int i = 0;
            for (TreePath path : mainPaths) {
                mainNodes[(i++)] = ((DefaultMutableTreeNode)path.getLastPathComponent());
            }
            for (TreePath path : ownPaths) {
                VpTreeNode node = (VpTreeNode)path.getLastPathComponent();
                if (TreeNodeUtil.indexOfIdentity(mainNodes, node.getWrappedNode()) == -1)
                {
                    identical = false;
                    break;
                }
            }
        }
        if (identical)
        {
            if (ownPaths.length > 0) {
                // The last path is scrolled first, then the first, so the top of the selection
                // wins when both ends do not fit.
                scrollPathToVisible(ownPaths[(ownPaths.length - 1)]);
                if (ownPaths.length > 1) {
                    scrollPathToVisible(ownPaths[0]);
                }
            }
            return;
        }

        VpTreeNode firstNode = null;
        ArrayList<TreePath> paths = new ArrayList();
        for (TreePath path : mainPaths) {
            DefaultMutableTreeNode wrappedNode = (DefaultMutableTreeNode)path.getLastPathComponent();

            // Main-tree nodes with no counterpart, or whose counterpart is outside this tab's
            // model root, are skipped.
            VpTreeNode lastNode = this.project.rootNode.findNode(wrappedNode);
            if ((lastNode != null) && (getTreeModel().isUnderRoot(lastNode)))
            {
                VpTreeNode[] pathNodes = getTreeModel().getPathNodes(lastNode);
                if (pathNodes != null) {
                    paths.add(new TreePath(pathNodes));
                    // firstNode is the first mapped node in the main tree's selection order.
                    if (firstNode == null) firstNode = lastNode;
                }
            }
        }
        if (paths.size() == 1) {
            // The dispatcher hears only about single-node selections, and it is notified before
            // this tree's selection changes.
            this.project.declarationDispatcher.notifyListeners(this, firstNode);
        }
        setSelectionPaths(paths.toArray(new TreePath[paths.size()]));
        if (paths.size() > 0) {
            // The loop finds the largest and the smallest selected row. Both ends of the
            // selection get scrolled into view.
            int lastRow = -1;
            // Example: rows 12, 3 and 7 give lastRow 12 and firstRow 3; row 12 is scrolled first,
            // then row 3.
            int firstRow = Integer.MAX_VALUE;
            for (TreePath path : paths) {
                int row = getRowForPath(path);
                if (lastRow < row) lastRow = row;
                if (firstRow > row) firstRow = row;
            }
            scrollRowToVisible(lastRow);
            if (lastRow != firstRow) {
                scrollRowToVisible(firstRow);
            }
        }
    }

    /**
     * Acts only for exactly one selected path; with none or several it does nothing.
     */
    public void expandSelected() {
        TreePath[] paths = getSelectionPaths();
        if ((paths == null) || (paths.length != 1)) {
            return;
        }
        expandPath(paths[0]);
    }

    /**
     * Works like Left in a tree. The root collapses only when it is visible. An expanded node
     * collapses. Otherwise selection moves to the parent. Example: collapsed [root, A, B] selects
     * [root, A]; collapsed [root, A] stays, since its parent is the hidden root.
     */
    public void collapseSelected() {
        TreePath[] paths = getSelectionPaths();
        if ((paths == null) || (paths.length != 1)) {
            return;
        }
        if (paths[0].getPathCount() == 1) {
            if (!isRootVisible()) {
                return;
            }
            if (isExpanded(paths[0])) {
                collapsePath(paths[0]);
            }
            return;
        }
        if (isExpanded(paths[0])) {
            collapsePath(paths[0]);
            return;
        }
        TreePath parentPath = paths[0].getParentPath();
        if ((parentPath.getPathCount() == 1) && (!isRootVisible())) {
            return;
        }
        setSelectionPath(parentPath);
        scrollPathToVisible(parentPath);
    }

    /**
     * Returns "Null" for a null value. Without hintNode it returns the value's text. With one,
     * both slots start as that text and the formatter's second slot is returned.
     */
    public String convertValueToText(Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        if (value == null) {
            return "Null";
        }
        String text = value.toString();
        if (this.hintNode == null) {
            return text;
        }
        String[] texts = new String[2];

        texts[0] = text;
        texts[1] = text;
        NodeTextFormatter.format(this.hintNode, texts);
        return texts[1];
    }

    public boolean isNodeExpanded(VpTreeNode node) {
        // JTree.isExpanded returns false for a null path, so a node the model cannot reach counts
        // as not expanded.
        return isExpanded(getTreeModel().pathTo(node));
    }

    @Nullable
    public VpTreeNode getSelectedNode() {
        // Returns null for an empty selection and for a selection of several nodes.
        TreePath[] paths = getSelectionPaths();
        if ((paths != null) && (paths.length == 1)) {
            return (VpTreeNode)paths[0].getLastPathComponent();
        }
        return null;
    }

    @Nullable
    public VpTreeNode[] getSelectedNodes() {
        TreePath[] paths = getSelectionPaths();
        // Returns null for an empty selection, unlike getSelectedNodesList, which returns an empty
        // list.
        if (paths == null) {
            return null;
        }
        ArrayList<VpTreeNode> nodes = new ArrayList();
        for (TreePath path : paths) {
            nodes.add((VpTreeNode)path.getLastPathComponent());
        }
        return nodes.toArray(new VpTreeNode[nodes.size()]);
    }

    @NotNull
    public ArrayList<VpTreeNode> getSelectedNodesList() {
        ArrayList<VpTreeNode> nodes = new ArrayList();
        TreePath[] paths = getSelectionPaths();
        if (paths == null) return nodes;
        for (TreePath path : paths) {
            nodes.add((VpTreeNode) path.getLastPathComponent());
        }
        return nodes;
    }

    /**
     * Replaces the whole selection; does nothing when the model has no path to the node.
     */
    public void selectNode(VpTreeNode node, boolean scroll) {
        TreePath path = getTreeModel().pathTo(node);
        if (path == null) {
            return;
        }
        setSelectionPath(path);
        if (scroll) {
            scrollPathToVisible(path);
        }
    }

    /**
     * Linear scan over visible rows, matching by identity, so a node under a collapsed parent
     * yields null.
     */
    @Nullable
    public TreePath findPathOf(VpTreeNode node) {
        int row = 0;
        for (int rowCount = getRowCount(); row < rowCount; row++) {
            TreePath path = getPathForRow(row);
            if (path.getLastPathComponent() == node) {
                return path;
            }
        }
        return null;
    }

    public void setLeadSelectionPath(TreePath path) {
        super.setLeadSelectionPath(path);
    }

    public void setAnchorSelectionPath(TreePath path) {
        super.setAnchorSelectionPath(path);
    }

    /**
     * If the default tooltip lookup throws, the trace goes to the log stream and the component's
     * own tooltip text is returned instead.
     */
    public String getToolTipText(MouseEvent event) {
        try {
            return super.getToolTipText(event);
        } catch (Exception e) {
            e.printStackTrace(ArmoryLog.stdoutStream());
        }
        return getToolTipText();
    }

    /**
     * False once the controller or its project is gone, the project is no longer in
     * ArmoryProjectController.projects, or this tree has left the content panel. DeferredExpander
     * checks it because it runs later.
     */
    public boolean isActive() {
        if (this.project == null) return false;
        if (this.project.project == null) return false;
        if (!ArmoryProjectController.projects.containsKey(this.project.project)) return false;
        if (!this.project.panelHolder.contentPanel.isAncestorOf(this)) return false;
        return true;
    }

    /**
     * Needs at least one child, since it reads the child at count - 1. Scrolls the last child,
     * then the node, then the selection, so the last scroll keeps the selection visible. It then
     * expands the wrapped node in the main tree if needed.
     */
    final void revealNode(VpTreeNode node) {
        VpTreeNode lastNode = node.getChildNode(node.getChildCount() - 1);
        scrollPathToVisible(getTreeModel().pathTo(lastNode));

        scrollPathToVisible(getTreeModel().pathTo(node));

        VpTreeNode selected = getSelectedNode();
        if (selected != null) {
            scrollPathToVisible(getTreeModel().pathTo(selected));
        }
        DefaultMutableTreeNode wrappedNode = node.getWrappedNode();
        if ((wrappedNode != null) && (!this.project.treePanelHolder.isExpanded(wrappedNode)))
        {
            TreeNode[] pathToRoot = this.project.treeModel.getPathToRoot(wrappedNode);
            if (pathToRoot == null) {
                scheduleExpand(node);
                return;
            }
            TreePath path = new TreePath(pathToRoot);
            this.project.tree.expandPath(path);
            // A wrapped node whose child count is not one ends here without a follow-up expansion.
            if (wrappedNode.getChildCount() != 1) {
                return;
            }
            TreeNode firstChild = wrappedNode.getChildAt(0);
            if ((firstChild instanceof LoadingNode)) {
                // A lone LoadingNode child means the content is still loading, so the node is
                // handed to the project tree listener as pending instead of being expanded now.
                this.project.projectTreeListener.addPending(node, this);
                return;
            }
            scheduleExpand(node);
            return;
        }

        scheduleExpand(node);
    }

    /**
     * Only a node with exactly one child, which is not a LoadingNode wrapper, is handled.
     * Expanding that child later fires treeExpanded and revealNode again, so a chain of
     * single-child nodes unfolds one level per event-queue turn.
     */
    public void scheduleExpand(VpTreeNode node) {
        if (node.getChildCount() != 1) return;
        VpTreeNode child = node.getChildNode(0);
        if ((child.getWrappedNode() instanceof LoadingNode)) return;

        SwingUtilities.invokeLater(new DeferredExpander(this, child));
    }

    public void paint(Graphics g) {
        super.paint(g);
        // The flag is cleared before posting, so further paints post no more refresh tasks until
        // ready is set again.
        if (this.project.ready) {
            this.project.ready = false;
            ApplicationManager.getApplication().invokeLater(new TreeRefreshTask(this));
        }
    }

    /**
     * Copies the current shortcut sets of the global edit actions onto tree-local actions.
     * Unregistering first keeps repeated calls from stacking registrations. Both global actions
     * must be registered.
     */
    private void registerEditShortcuts() {
        ActionManager actionManager = ActionManager.getInstance();

        AnAction globalEditAction = actionManager.getAction("armory.editElement");
        AnAction globalEditNoFocusAction = actionManager.getAction("armory.editElementNoFocus");

        if (this.editAction == null) this.editAction = new VPActionEditElement(this);
        if (this.editNoFocusAction == null) this.editNoFocusAction = new VPActionEditElementNoFocus(this);

        this.editAction.unregisterCustomShortcutSet(this);
        this.editAction.registerCustomShortcutSet(globalEditAction.getShortcutSet(), this);

        this.editNoFocusAction.unregisterCustomShortcutSet(this);
        this.editNoFocusAction.registerCustomShortcutSet(globalEditNoFocusAction.getShortcutSet(), this);
    }

    /**
     * Re-runs registration for every panel of the controller, so each tree takes the current
     * global shortcuts.
     */
    public static void registerAllEditShortcuts(ArmoryProjectController controller) {
        for (ArmoryTab holder : controller.getPanels())
            holder.tree.registerEditShortcuts();
    }
}
