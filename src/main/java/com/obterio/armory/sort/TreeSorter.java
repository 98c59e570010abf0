/*
 * Places nodes among a parent's children and keeps each model in step with those changes. Every
 * public operation ends in moveNode, which sets currentInfo and picks the target group; insertNode
 * then calls loadSortState, findInsertIndex computes the index, and each ProjectTreeModel is
 * notified. currentInfo, the sort flags and keyCache are shared fields that are rebuilt for each
 * insertion. A node must be removed from its parent before moveNode is called, because moveNode
 * only inserts.
 */
package com.obterio.armory.sort;

import com.intellij.ide.projectView.impl.nodes.ExternalLibrariesNode;
import com.intellij.ide.projectView.impl.nodes.ProjectViewModuleNode;
import com.intellij.ide.projectView.impl.nodes.PsiFileNode;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.filetypes.NodeTypes;
import com.obterio.armory.filetypes.tree.ClassFinder;
import com.obterio.armory.idea.extdirs.ExternalDirUserObject;
import com.obterio.armory.idea.extdirs.ProjectNodeUtil;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.TreeStateSaver;
import com.obterio.armory.tree.UpdateMode;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

/**
 * Orders tree children. Pinned nodes keep their stored position, the rest sort by a string key,
 * and order and group changes are stored through owner.nodeInfoManager.
 */
public class TreeSorter {
  /**
   * The constructor registers this sorter as owner.treeSorter.
   */
  public ArmoryProjectController owner;
  /**
   * Node types from the parent's sort scheme; the type at index i gets the key letter 'b'+i, and
   * null means every ordinary node gets "z".
   */
  private ArrayList<NodeType> sortOrder;
  /**
   * Memoised sort keys, cleared at the start of each findInsertIndex because keys depend on the
   * parent's sort state.
   */
  private HashMap<VpTreeNode, String> keyCache = new HashMap<>();
  /**
   * SortInfo of the parent outside any group; findInsertIndex reads it, so moveNode or shiftNode
   * must set it first.
   */
  private SortInfo currentInfo;
  private boolean sortByOffset;
  private boolean sortByExtension;

  /**
   * Eight-character pad width for hex text offsets; under offset sorting it is also the key for
   * group nodes, which places them first.
   */
  static final String ZERO_KEY = "00000000";

  public TreeSorter(ArmoryProjectController owner) {
    this.owner = owner;
    this.owner.treeSorter = this;
  }

  /**
   * All three fields are reset first so settings from the previous parent never carry over when no
   * scheme exists for this group name.
   */
  private void loadSortState(VpTreeNode groupNode) {
    sortByExtension = false;
    sortByOffset = false;
    sortOrder = null;
    String type = groupNode.getGroupName();
    SortSchemes schemes = owner.sortContexts.getContext(type);
    if (schemes != null) {
      sortOrder = schemes.getSchemeTypes(null);
      // The "files" context turns the grouped flag into extension sorting; any other context turns
      // it into offset sorting, and only where ClassFinder.matches accepts the node.
      if ("files".equals(type))
        sortByExtension = schemes.grouped;
      else
        sortByOffset = schemes.grouped && ClassFinder.matches(groupNode);
    }
  }

  /**
   * Appends the serialized name to the category key, so nodes with the same category are ordered
   * by that name.
   */
  @NotNull
  private String sortKey(VpTreeNode node) {
    String key = keyCache.get(node);
    if (key != null) return key;

    key = buildSortKey(node);
    key = key + node.getSerialized();
    keyCache.put(node, key);
    return key;
  }

  private String buildSortKey(VpTreeNode node) {
    // Offset keys are hex values padded to eight characters, so string order matches numeric
    // order: an offset of 300 gives "12c", which becomes "0000012c".
    if (sortByOffset) {
      // sort by offset: for group node - 0, otherwise by offset within class
      if (node.isGroup() || node.getWrappedNode() == null) return ZERO_KEY;
      PsiElement elem = TreeNodeUtil.getNodePsiElement(node.getWrappedNode());
      if (elem == null) return ZERO_KEY;
      String txt = Integer.toHexString(elem.getTextOffset());
      return ZERO_KEY.substring(0, 8-txt.length()) + txt;
    }

    Object userObject = node.getUserObject();
    // The fixed letters u, v and w sort after the letters of short type lists and before unmatched
    // ("y") and unsorted ("z") nodes.
    if (userObject instanceof ProjectViewModuleNode) return "u";
    if (userObject instanceof ExternalLibrariesNode) return "v";
    if (userObject instanceof ExternalDirUserObject) return "w";

    if (sortOrder == null) return "z";

    String key = "y";
    NodeType nodeType = null;
    boolean found = false;

    // The first of the node's action types that appears in sortOrder decides the key; for example,
    // index 0 gives "b" and index 2 gives "d".
    for (NodeType type : node.getActions()) {
      int index = sortOrder.indexOf(type);
      if (index != -1) {
        nodeType = type;
        key = new String(new char[] { (char)('b' + index) });
        found = true;
        break;
      }
    }

    // An unmatched node takes the OTHERS_TYPE slot if the scheme lists it; otherwise it stays "y",
    // after every listed type.
    if (!found) {
      int index = sortOrder.indexOf(SortSchemes.OTHERS_TYPE);
      if (index != -1)
        key = new String(new char[] { (char)('b' + index) });
    }

    // Only FILE-typed PsiFileNodes get an extension suffix. "Main.java" adds "java ", while a name
    // with no dot, or one that starts with a dot, adds " ". The trailing space keeps the extension
    // apart from the serialized suffix and sorts extensionless files first.
    if (sortByExtension && (userObject instanceof PsiFileNode) && nodeType == NodeTypes.FILE) {
      VirtualFile file = ((PsiFileNode)userObject).getVirtualFile();
      if (file != null) {
        String ext = " ";
        String name = file.getName();
        int index = name.lastIndexOf('.');
        if (index > 0)
         ext = name.substring(index + 1) + " ";
        key += ext;
      }
    }

    return key;
  }

  /**
   * Returns the first index whose key is greater, so the list must already be sorted by the same
   * keys. An empty list gives 0. Keys are compared case-insensitively with a case-sensitive
   * tie-break, so a node lands after children with equal keys.
   */
  private int indexInList(VpTreeNode node, List children) {
    int len = children.size();
    if (len == 0) return 0;
    String key = sortKey(node);

    for (int i=0; i<len; i++) {
      VpTreeNode child = (VpTreeNode) children.get(i);
      String key2 = sortKey(child);
      int res = key2.toLowerCase().compareTo(key.toLowerCase());
      if (res == 0)
        res = key2.compareTo(key);
      if (res > 0)
        return i;
    }
    return len;
  }

  /**
   * Unpinned children keep their current order, and pinned children are sorted by position. The
   * new node joins one of the two lists, and then each pinned child is inserted at its stored
   * position, capped at the list end. Example: unpinned [A,B], C at 0 and D at 5 give [C,A,B,D].
   * Returns the new node's index.
   */
  private int findInsertIndex(Vector children, VpTreeNode node) {
    keyCache.clear();
    SortInfo info;
    ArrayList<VpTreeNode> others = new ArrayList<>();
    ArrayList<VpTreeNode> newChildren = new ArrayList<>();
    info = currentInfo.getChildInfo(node.getSerialized());

    for (Object item : children) {
      VpTreeNode v = (VpTreeNode) item;
      int pos = currentInfo.getChildInfo(v.getSerialized()).getPosition();
      if (pos == -1) {   //  a node without a fixed position keeps its relative order
        newChildren.add(v);
      } else {
        // Among equal positions the child seen later is placed first, because the scan stops at
        // the first position >= pos.
        int idx = 0;
        for (idx=0; idx<others.size(); idx++) {
          VpTreeNode other = others.get(idx);
          int pos1 = currentInfo.getChildInfo(other.getSerialized()).getPosition();
          if (pos1 >= pos)
            break;
        }
        others.add(idx, v);

      }
    }

    if (info.getPosition() != -1) {
      int idx = info.getPosition();
      int i = 0;

      for (i=0; i<others.size(); i++) {
        VpTreeNode other = others.get(i);
        int pos1 = currentInfo.getChildInfo(other.getSerialized()).getPosition();
        if (pos1 >= idx)
          break;
      }
      others.add(i, node);
    } else
      newChildren.add(indexInList(node, newChildren), node);

    for (VpTreeNode v : others) {
      int pos = currentInfo.getChildInfo(v.getSerialized()).getPosition();
      // A stored position past the end is capped, so stale positions append rather than throw.
      if (pos > newChildren.size()) pos = newChildren.size();
      newChildren.add(pos, v);
    }

    return newChildren.indexOf(node);
  }

  private void insertNode(VpTreeNode parent, VpTreeNode node) {
    // The sort state must be loaded for this parent before keys are built, or the previous
    // parent's scheme would be used.
    loadSortState(parent);
    Vector children = parent.ensureChildren();
    int index = findInsertIndex(children, node);
    if (moved) {
      moved = false;
    }
    parent.insert(node, index);
    ProjectTreeModel[] models = owner.getTreeModels();
    for (int i=0; i<models.length; i++)
      models[i].fireChildInserted(parent, node, index);

  }

  private boolean moved;
  /**
   * Inside a group, the node takes that group's name as its stored group and is ordered with the
   * info of the group's parent. Otherwise the node's stored group name is looked up, and the
   * matching child group is reused or created and inserted first. Either way, group children are
   * sorted with the outer parent's SortInfo.
   */
  public void moveNode(@NotNull VpTreeNode parent_, @NotNull VpTreeNode node) {
    currentInfo = null;
    VpTreeNode newGroup = null, parent = parent_;

    if (parent_.isGroup()) {
      ArmoryLog.log("??????????????????????????????");
      VpTreeNode groupParent = parent_.getParentNode();
      currentInfo = owner.nodeInfoManager.findNode(groupParent);
      owner.nodeInfoManager.findOrCreateNode(groupParent).ensureChildInfo(node.getSerialized()).setOwnGroup(parent_.toString());
    } else {
      currentInfo = owner.nodeInfoManager.findNode(parent);
      String grpName = currentInfo.getChildInfo(node.getSerialized()).getGroupName();
      if (grpName != null) {
        for (int i=0; i<parent.getChildCount(); i++) {
          VpTreeNode n = (VpTreeNode) parent.getChildAt(i);
          if (n.isGroup()) {
            if (grpName.equals(n.toString())) {
              newGroup = n;
              break;
            }
          }
        }
        if (newGroup == null) {
          newGroup = new VpTreeNode(grpName);
          insertNode(parent, newGroup);
        }
        parent = newGroup;
      }
    }
    insertNode(parent, node);
  }

  /**
   * Throws if the node has no parent; every model is told the index the node had before removal.
   */
  public void removeNode(@NotNull VpTreeNode node) {
    VpTreeNode parent = node.getParentNode();
    if (parent == null)
      throw new RuntimeException();
    int index = parent.getIndex(node);
    parent.remove(index);
    ProjectTreeModel[] models = owner.getTreeModels();
    for (int i=0; i<models.length; i++)
      models[i].fireChildRemoved(parent, index, node);
  }

  /**
   * An empty list is logged and ignored. Each node is regrouped with a null group, which moves it
   * back under the parent outside the group. Groups left empty under the first node's new parent
   * are then removed, scanning backwards so removals do not shift indices still to be visited.
   */
  public void ungroupNodes(ArrayList<VpTreeNode> nodes) {
    if (nodes.size() == 0) {
      ArmoryLog.log("????????????????????");
      return;
    }
    for (VpTreeNode n : nodes)
      regroupNode(n, (String)null);

    VpTreeNode parent = nodes.get(0).getParentNode();
    Vector children = parent.ensureChildren();
    for (int i=children.size()-1; i >= 0; i--) {
      VpTreeNode n = (VpTreeNode) children.get(i);
      if (n.isGroup() && n.getChildCount() <= 0)
        removeNode(n);
    }
  }

  /**
   * Returns the group, or null for an empty list. Nodes already stored under an existing group are
   * dropped, and if none remain that group is returned unchanged.
   */
  public VpTreeNode addNodesToGroup(ArrayList<VpTreeNode> nodes, @NotNull String grpName) {
    if (nodes.size() == 0) {
      ArmoryLog.log("????????????????????");
      return null;
    }

    VpTreeNode parent = nodes.get(0).getParentSkippingGroup();
    Vector children = parent.ensureChildren();
    VpTreeNode grpNode = null;

    // get existing group or create new one

    for (VpTreeNode n : (Vector<VpTreeNode>)children) {
      if (n.isGroup() && n.toString().equals(grpName)) {
        grpNode = n;
        break;
      }
    }

    // existing group - drop nodes that already belong to it

    if (grpNode != null) {
      for (int i = nodes.size()-1; i>=0; i--) {
        VpTreeNode n = nodes.get(i);
        if (grpName.equals(owner.nodeInfoManager.findNode(n).getGroupName()))
          nodes.remove(i);
      }

      if (nodes.size() == 0) return grpNode;

    } else {
      // A new group is pinned at the smallest index among the nodes or their enclosing groups. For
      // nodes at 3 and 1 the group goes to 1. Any node not found there makes idx -1, and the
      // method throws.
      int idx = Integer.MAX_VALUE;

      for (VpTreeNode n : nodes) {
        int j = children.indexOf(n);

        if (j == -1) j = children.indexOf(n.getParentNode());
        if (j == -1) new Throwable().printStackTrace(ArmoryLog.stdoutStream());

        if (j < idx) idx = j;
      }

      if (idx < 0 || idx == Integer.MAX_VALUE) throw new RuntimeException();
      grpNode = new VpTreeNode(grpName);

      owner.nodeInfoManager.findOrCreateNode(parent).ensureChildInfo(grpNode.getSerialized()).setOrder(idx);

      moveNode(parent, grpNode);
    }

    for (VpTreeNode n : nodes) {
      regroupNode(n, grpName);
    }

    // Groups emptied by the moves are removed, scanning from the end.
    children = parent.ensureChildren();

    for (int i=children.size()-1; i >= 0; i--) {
      VpTreeNode n = (VpTreeNode) children.get(i);
      if (n.isGroup() && n.getChildCount() <= 0)
        removeNode(n);
    }

    return grpNode;
  }

  /**
   * Clears the node's stored order so it sorts by key, stores the new group name (null ungroups
   * it), and reinserts it from the parent outside any group. moveNode then finds or creates the
   * stored group.
   */
  private void regroupNode(VpTreeNode node, String newGroup) {
    VpTreeNode parent = node.getParentNode();
    if (parent == null) throw new RuntimeException();

    MutableNodeInfo info;
    ArrayList<ProjectTreeModel> otherInstances = new ArrayList<>();

    ProjectTreeModel[] models = owner.getTreeModels();

    // Removal events go only to models that do not list the node among their root children.
    for (ProjectTreeModel m : models) {
      Vector roots = m.getRootNode().ensureChildren();
      if (!roots.contains(node)) otherInstances.add(m);
    }

    // clear all previous info

    info = owner.nodeInfoManager.findOrCreateNode(node);
    info.setOrder(-1);
    int i = parent.getIndex(node);
    parent.remove(i);
    for (ProjectTreeModel m : otherInstances) m.fireChildRemoved(parent, i, node);
    info.setOwnGroup(newGroup);

    if (parent.isGroup())
      parent = parent.getParentNode();

    moveNode(parent, node);
  }

  // shift node up or down in group
  public void shiftNode(VPTree fromTree, boolean up) {
    // Only the selected node is shifted; with no selection nothing happens.
    VpTreeNode node = fromTree.getSelectedNode(); 
          if (node == null) return;

    // Root-level nodes are only swapped in the model; nothing is stored through nodeInfoManager.
    VpTreeNode parent = fromTree.getTreeModel().parentOf(node); 

    if (parent == fromTree.getTreeModel().root) {
      moveNodeInList(fromTree, up);
      return;
    }

    // nodes under the external root cannot be shifted
    if (parent == ProjectNodeUtil.findExtDirsNode(owner))
      return;

    TreePath[] sel = owner.tree.getSelectionPaths();
    Vector children = parent.ensureChildren();
    int idx = children.indexOf(node);

    VpTreeNode neighbour;
    int neighbourIndex;

    if (up) {
      // At either end of the list the call does nothing.
      if (idx == 0) return;  // first node can not be shifted up
      neighbour = (VpTreeNode) children.get(idx-1);
      neighbourIndex = idx-1;
    }
    else {
      if (idx >= children.size()-1) return; // last node can not be shifted down
      neighbour = (VpTreeNode) children.get(idx+1);
      neighbourIndex = idx+1;
    }

    VpTreeNode grpNode = parent, moveToParent = parent;
    MutableNodeInfo info;

    // Stored info always comes from the parent outside the group, and sort state from the
    // immediate parent.
    if (parent.isGroup()) {
      moveToParent = grpNode.getParentNode();
      currentInfo = owner.nodeInfoManager.findNode(moveToParent);
    } else {
      currentInfo = owner.nodeInfoManager.findNode(grpNode);
    }

    loadSortState(grpNode);
    info = owner.nodeInfoManager.findOrCreateNode(node);

    // create new children without 'node'

    Vector others = new Vector();
    for (Object o : children)
      if (o != node) others.add(o);

    ArrayList<VPTree> otherTrees = new ArrayList<>();
    // Trees in other tabs that had the node selected are recorded before removal, so their
    // selection can be restored afterwards.
    for (ArmoryTab tab : owner.getPanels()) {
      TreePath[] paths = tab.tree.getSelectionPaths();
      if (paths == null) continue;
      for (TreePath tp : paths)
        if (tp.getLastPathComponent() == node) {
          otherTrees.add(tab.tree);
          break;
        }
    }

    SortInfo storedInfo = currentInfo.getChildInfo(neighbour.getSerialized());
    // A pinned neighbour takes the node's old index, which swaps the two.
    if (storedInfo.getPosition() != -1)
      owner.nodeInfoManager.findOrCreateNode(neighbour).setOrder(idx);

    // The node is pinned to the neighbour's index only if its unpinned sorted position would
    // differ. For example, if moving from 2 to 1 already follows from the keys, it stays unpinned.
    info.setOrder(-1);
    int sortedIndex = findInsertIndex(others, node);

    if (sortedIndex != neighbourIndex) 
      info.setOrder(neighbourIndex);

    removeNode(node);
    moved = true;
    moveNode(moveToParent, node);
    reindexNode(neighbour);

    // After reinsertion every pinned child's stored order is rewritten to its actual index, so
    // pins match what is shown.
    for (int i=0; i<parent.getChildCount(); i++) {
      VpTreeNode child = (VpTreeNode) parent.getChildAt(i);
      storedInfo = currentInfo.getChildInfo(child.getSerialized());
      if (storedInfo.getPosition() == -1) continue;
      if (storedInfo.getPosition() != i)
        owner.nodeInfoManager.findOrCreateNode(child).setOrder(i);
    }

    if (sel != null) owner.tree.setSelectionPaths(sel);

    for (VPTree t : otherTrees)
      t.addSelectionPath(t.getTreeModel().pathTo(node));

    fromTree.holder.panel.repaint();
  }

  /**
   * Applies only to pinned nodes: the pin is cleared and is stored again at the current index only
   * if key sorting alone would place the node elsewhere.
   */
  private void reindexNode(VpTreeNode node) {
    SortInfo storedInfo = currentInfo.getChildInfo(node.getSerialized());
    if (storedInfo.getPosition() == -1) return;

    MutableNodeInfo info = owner.nodeInfoManager.findOrCreateNode(node);
           VpTreeNode parent = node.getParentNode();
           Vector children = parent.ensureChildren();
           int idx = children.indexOf(node);

    Vector others = new Vector();
    for (Object o : children)
      if (o != node) others.add(o);

    info.setOrder(-1);
    if (findInsertIndex(others, node) == idx) return;
    info.setOrder(  children.indexOf(node));
  }


  /**
   * Swaps a root-level node with its neighbour by removing it and reinserting it through this
   * model only; no order is stored.
   */
  private void moveNodeInList(VPTree fromTree, boolean up) {
    VpTreeNode node = fromTree.getSelectedNode(); 
          if (node == null) return;
          
    ProjectTreeModel model = fromTree.getTreeModel();
    Vector root = model.getRootNode().ensureChildren();

    int idx = root.indexOf(node);
    int targetIdx;

    if (up) {
      if (idx == 0) return;
      targetIdx = idx-1;
    } else {
      if (idx >= root.size()-1) return;
      targetIdx = idx+1;
    }

    root.remove(idx);
    model.fireChildRemoved(model.root, idx, node);
    model.insertRoot(node, targetIdx);
    fromTree.selectNode(node, true);
    fromTree.holder.panel.repaint();
  }

  // remove nodes, reset their order to -1 and re-add them via moveNode()
  // so that they come out sorted

  public void reinsertNodes(ArrayList<VpTreeNode> nodes) {
    // The main tree's selection is saved separately and set again after the nodes are reinserted.
    TreePath[] sel = owner.tree.getSelectionPaths();
    // Every tab's selection is captured before reinsertion and restored once with SET at the
    // end. Nodes with no parent outside a group are skipped.
    TreeStateSaver.captureAll(owner);

    for (VpTreeNode node : nodes) {
      MutableNodeInfo info = owner.nodeInfoManager.findOrCreateNode(node);
      VpTreeNode parent = node.getParentSkippingGroup();
      if (parent == null) continue;
      // The node is removed before its order is cleared, because moveNode inserts without removing
      // and reapplies the stored group.
      removeNode(node);
      info.setOrder(-1);
      moveNode(parent, node);
    }
    if (sel != null) owner.tree.setSelectionPaths(sel);

    TreeStateSaver.restoreAll(owner, UpdateMode.SET, null);
  }
}
