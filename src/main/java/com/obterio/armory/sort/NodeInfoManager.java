/*
 * Maps live VpTreeNode paths to the stored NodeInfoImpl tree and persists that tree in the
 * controller's project state. The constructor registers itself on the controller and loads saved
 * state, so the controller's projectState must already be set. Lookups walk the node's absolute
 * path from the controller's root and skip group nodes, so groups add no level to the stored tree.
 * Pruning runs either per expanded node or over the whole tree.
 */
package com.obterio.armory.sort;

import com.intellij.ui.LoadingNode;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.VpTreeNode;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NodeInfoManager {
  private NodeInfoImpl root;
  public ArmoryProjectController owner;
  /**
   * Shared null-object returned for nodes without stored settings; callers compare against it by
   * identity.
   */
  static SortInfo EMPTY_NODE = new EmptyNodeInfo();

  public NodeInfoManager(ArmoryProjectController owner) {
    this.owner = owner;
    owner.nodeInfoManager = this;
    root = new NodeInfoImpl();
    loadState();
  }

  @NotNull
  public SortInfo findNode(@NotNull VpTreeNode node) {
    if (node == owner.rootNode) return root;
    NodeInfoImpl result = root;
    VpTreeNode[] nodes = node.getAbsolutePathNodes();
    // A path that does not start at the controller's root is logged in detail and rejected with an
    // exception.
    if (nodes[0] != owner.rootNode) {
      ArmoryLog.log("find_node " + node);
      ArmoryLog.log("root " + owner.rootNode + " " + owner.rootNode.hashCode());
      ArmoryLog.log("nodes[0] " + nodes[0] + " " + nodes[0].hashCode());
      for (VpTreeNode pathNode : nodes) {
        ArmoryLog.log(":" + pathNode);
      }
      ArmoryLog.log("----------------------");
      throw new RuntimeException();
    }
    // Walks only the intermediate nodes: for a path root, group G, folder D, file F, G is skipped
    // and D then F are looked up under root; the last node is looked up even when it is a group.
    for (int ii = 1; ii < nodes.length - 1; ++ii) {
      VpTreeNode pathNode = nodes[ii];
      if (!pathNode.isGroup()) {
        result = result.findChild(pathNode.getSerialized());
        if (result == null) {
          return EMPTY_NODE;
        }
      }
    }
    result = result.findChild(nodes[nodes.length - 1].getSerialized());
    if (result == null) {
      return EMPTY_NODE;
    }
    return result;
  }

  @NotNull
  public MutableNodeInfo findOrCreateNode(@NotNull VpTreeNode node) {
    if (node == owner.rootNode) return root;
    NodeInfoImpl result = root;
    VpTreeNode[] nodes = node.getAbsolutePathNodes();
    if (nodes[0] != owner.rootNode) {
      throw new RuntimeException();
    }
    for (int ii = 1; ii < nodes.length - 1; ++ii) {
      VpTreeNode pathNode = nodes[ii];
      if (!pathNode.isGroup()) {
        // Creates missing entries along the path, so the returned node always exists in the stored
        // tree.
        result = result.ensureChild(pathNode.getSerialized());
      }
    }
    result = result.ensureChild(nodes[nodes.length - 1].getSerialized());
    return result;
  }

  @Nullable
  private NodeInfoImpl findNodeOrNull(@NotNull VpTreeNode node) {
    SortInfo info = findNode(node);
    // The identity check against EMPTY_NODE tells a missing entry apart from a stored one.
    if (info == EMPTY_NODE) return null;
    return (NodeInfoImpl)info;
  }

  public void onTreeExpanded(TreeExpansionEvent evt) {
    DefaultMutableTreeNode expanded = (DefaultMutableTreeNode)evt.getPath().getLastPathComponent();
    VpTreeNode node = owner.rootNode.findNode(expanded);
    if (node == null) return;
    NodeInfoImpl info = findNodeOrNull(node);
    if (info == null) return;
    if (info.children == null) return;
    // A lone LoadingNode means the children are not loaded yet, so no entry is pruned against it.
    if (node.getChildCount() == 1 && ((VpTreeNode)node.getChildAt(0)).getWrappedNode() instanceof LoadingNode) return;

    // Collects the serialized names of the expanded node's children plus the children of any group
    // child, matching how lookups skip group levels.
    Set<String> names = new TreeSet<String>();
    for (int ii = 0; ii < node.getChildCount(); ++ii) {
      VpTreeNode child = (VpTreeNode)node.getChildAt(ii);
      names.add(child.getSerialized());
      if (child.isGroup()) {
        for (int jj = 0; jj < child.getChildCount(); ++jj) {
          VpTreeNode grandChild = (VpTreeNode)child.getChildAt(jj);
          names.add(grandChild.getSerialized());
        }
      }
    }
    final ArrayList<String> keys = new ArrayList(info.children.keySet());
    boolean removed = false;
    for (String key : keys) {
      // A stored entry with no live counterpart is dropped together with everything nested below
      // it.
      if (!names.contains(key)) {
        info.children.remove(key);
        ArmoryLog.log("=== REMOVE === [" + key + "]");
        removed = true;
      }
    }
  }

  public void saveState() {
    // Replaces the saved element with a fresh one on each call, so removed entries do not linger.
    owner.projectState.nodeInfoState = new Element("nodeInfoState");
    root.writeTo(owner.projectState.nodeInfoState);
  }

  private void loadState() {
    Element state = owner.projectState.nodeInfoState;
    if (state == null) return;
    root.readFrom(state);
  }

  /**
   * Prunes from the stored root against the controller's root node; the root entry itself is never
   * removed.
   */
  public void pruneAll() {
    root.pruneMissing(owner.rootNode, owner);
  }
}
