/*
 * A tree node that either wraps a source-tree node, taking its leaf state, child permission and
 * user object from it, or stands alone as a named group node. Each node has a serialized id: its
 * escaped name plus a suffix for groups and external directory groups. getPathId joins these ids
 * from just below the root down to this node so that findChild and splitPath can walk back down.
 * bind re-reads name, actions and kind from the wrapped node, and tells the node info manager when
 * an attached node's id changes.
 */
package com.obterio.armory.tree;

import com.intellij.psi.PsiDirectory;
import com.obterio.armory.filetypes.tree.ClassKindResolver;
import com.obterio.armory.filetypes.tree.ElementListResolver;
import com.obterio.armory.filetypes.tree.ElementNameResolver;
import com.obterio.armory.idea.extdirs.GroupUserObject;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.sort.NodeType;
import com.obterio.armory.sort.SortSchemes;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VpTreeNode extends DefaultMutableTreeNode {
  static final char PATH_SEPARATOR = '|';
  static final char ESCAPE_CHAR = '^';
  private DefaultMutableTreeNode wrappedNode;
  private String displayText;
  private String serialized;
  private NodeType[] actions;
  private String groupName;
  /**
   * Set only by the label constructor; group nodes have no wrapped node, so every method that uses
   * wrappedNode checks this first.
   */
  private boolean grouped;
  public int renderedWidth;

  public VpTreeNode(DefaultMutableTreeNode wrapped, ArmoryProjectController controller) {
    bind(wrapped, controller);
  }

  public VpTreeNode(String label) {
    grouped = true;
    displayText = label;
    buildSerialized(label);
  }

  /**
   * Only group nodes can be renamed, and renaming rebuilds the serialized id.
   */
  public void setDisplayText(String text) {
    if (!isGroup()) {
      throw new RuntimeException();
    }

    displayText = text;
    buildSerialized(text);
  }

  public boolean isGroup() {
    return grouped;
  }

  public DefaultMutableTreeNode getWrappedNode() {
    return wrappedNode;
  }

  public String getSerialized() {
    return serialized;
  }

  /**
   * Groups use GROUPS_TYPES, and wrapped nodes with no resolved actions fall back to OTHERS_TYPES.
   */
  public @NotNull NodeType[] getActions() {
    if (this.isGroup()) {
      return SortSchemes.GROUPS_TYPES;
    }
    if (this.actions == null) {
      return SortSchemes.OTHERS_TYPES;
    }
    return this.actions;
  }

  public @NotNull String getGroupName() {
    String name;
    // With no resolved kind, the name is "files".
    if (groupName == null) {
      name = "files";
    } else {
      name = this.groupName;
    }
    return name;
  }

  public @Nullable String getGroupNameOrNull() {
    return this.groupName;
  }

  /**
   * The id is rebuilt from the resolved element name, not from displayText. On the constructor
   * call the old id is null and the node has no parent yet, so no rename happens. Once the node
   * hangs under the controller's root, a changed id is renamed in the entry of its parent,
   * skipping one group level.
   */
  public void bind(DefaultMutableTreeNode wrapped, ArmoryProjectController projCtrl) {
    String oldId = getSerialized();
    wrappedNode = wrapped;
    // String concatenation turns a null toString into the text "null".
    displayText = "" + wrapped.toString();
    actions = ElementListResolver.resolveElements(this);
    groupName = ClassKindResolver.resolveKind(this);
    refreshSerialized(projCtrl);
    if (this.hasAncestor(projCtrl.rootNode)) {
      String newId = getSerialized();
      if (!newId.equals(oldId)) {
        projCtrl.nodeInfoManager.findOrCreateNode(getParentSkippingGroup()).renameChild(oldId, newId);
      }
    }
  }

  private void refreshSerialized(ArmoryProjectController projCtrl) {
    buildSerialized(ElementNameResolver.nameOf(this));
  }

  // separators and escape characters in the text are prefixed with '^'
  private void buildSerialized(String inputText) {
    // Line breaks become spaces so that an id stays on one line.
    inputText = inputText.replace('\n', ' ');
    inputText = inputText.replace('\r', ' ');
    StringBuilder builder = new StringBuilder();
    // Text with neither an escape character nor a separator is copied unchanged.
    if (inputText.indexOf(ESCAPE_CHAR) == -1 && inputText.indexOf(PATH_SEPARATOR) == -1) {
      builder.append(inputText);
    } else {
      int length = inputText.length();
      for (int j = 0; j < length; ++j) {
        char ch = inputText.charAt(j);
        if (ch == '^' || ch == '|') {
          builder.append('^');
        }
        builder.append(ch);
      }
    }
    // Group nodes get "///+grp", and external directory groups get "///-" plus the directory path;
    // this suffix is appended unescaped.
    if (isGroup()) {
      builder.append("///+grp");
    } else if (getUserObject() instanceof GroupUserObject) {
      GroupUserObject groupObj = (GroupUserObject) getUserObject();
      if (groupObj.external) {
        builder.append("///-");
        builder.append(((PsiDirectory) groupObj.getValue()).getVirtualFile().getPath());
      }
    }
    serialized = builder.toString();
  }

  /**
   * Depth-first search by identity of the wrapped node, checking this node before its children.
   */
  public VpTreeNode findNode(DefaultMutableTreeNode wrapped) {
    if (wrappedNode == wrapped) {
      return this;
    }
    if (children == null) {
      return null;
    }
    for (VpTreeNode child : (Vector<VpTreeNode>) (Vector<?>) children) {
      VpTreeNode found = child.findNode(wrapped);
      if (found == null) {
        continue;
      }
      return found;
    }
    return null;
  }

  public VpTreeNode getParentNode() {
    return (VpTreeNode) parent;
  }

  /**
   * Skips at most one group level, returning the nearest real-element parent.
   */
  public VpTreeNode getParentSkippingGroup() {
    VpTreeNode parentNode = (VpTreeNode) parent;
    if (parentNode == null) {
      return null;
    }
    if (parentNode.isGroup()) {
      parentNode = (VpTreeNode) parentNode.parent;
    }
    return parentNode;
  }

  /**
   * The ancestor, or the node itself, that sits right below the tree root; null for the root.
   */
  public VpTreeNode getTopNode() {
    VpTreeNode[] nodes = getAbsolutePathNodes();
    return nodes.length > 1 ? nodes[1] : null;
  }

  public VpTreeNode getChildNode(int index) {
    return (VpTreeNode) getChildAt(index);
  }

  /**
   * Only strict ancestors count; a node is not its own ancestor.
   */
  public boolean hasAncestor(VpTreeNode target) {
    VpTreeNode treeNode = getParentNode();
    while (treeNode != null) {
      if (treeNode == target) {
        return true;
      }
      treeNode = treeNode.getParentNode();
    }
    return false;
  }

  @Override
  public boolean isLeaf() {
    if (this.isGroup()) {
      // A group is a leaf only while it has no children; a wrapped node follows its source node.
      return getChildCount() == 0;
    }
    return wrappedNode.isLeaf();
  }

  @Override
  public boolean getAllowsChildren() {
    if (this.isGroup()) {
      return true;
    }
    return wrappedNode.getAllowsChildren();
  }

  @Override
  public String toString() {
    return this.displayText;
  }

  @Override
  public Object getUserObject() {
    if (this.isGroup()) {
      return null;
    }
    return wrappedNode.getUserObject();
  }

  @Override
  public void setUserObject(Object object) {
    // The user object always comes from the wrapped node, so setting one is rejected.
    throw new RuntimeException("*** setUserObject");
  }

  /**
   * Joins ids from this node up to, but not including, the root, each followed by '|': root → A →
   * B gives "A|B|". The trailing '|' matters because splitPath drops text after the last
   * separator.
   */
  public String getPathId() {
    VpTreeNode treeNode = this;
    StringBuilder builder = new StringBuilder();
    while (treeNode.parent != null) {
      builder.insert(0, PATH_SEPARATOR);
      builder.insert(0, treeNode.getSerialized());
      treeNode = (VpTreeNode) treeNode.parent;
    }
    return builder.toString();
  }

  /**
   * Matches each path segment against the children's serialized ids in order, taking the first
   * match. It returns null as soon as a step fails, and returns this node for an empty path.
   */
  public VpTreeNode findChild(String pathId) {
    VpTreeNode node = this;
    ArrayList<String> segments = VpTreeNode.splitPath(pathId);
    for (String segment : segments) {
      Vector childList = node.children;
      if (childList == null) {
        return null;
      }
      VpTreeNode match = null;
      for (Object child : childList) {
        if (!segment.equals(((VpTreeNode) child).getSerialized()))
          continue;
        match = (VpTreeNode) child;
        break;
      }
      if (match == null) {
        return null;
      }
      node = match;
    }
    return node;
  }

  // '^' escapes the next character; text after the last '|' is not returned
  public static @NotNull ArrayList<String> splitPath(String input) {
    ArrayList<String> components = new ArrayList<String>();
    if (input == null) {
      return components;
    }
    StringBuilder builder = new StringBuilder();
    for (int i = 0; i < input.length(); ++i) {
      char ch = input.charAt(i);
      if (ch == '^') {
        // A trailing lone '^' ends parsing and drops the component being built. Example: "a^|b|c"
        // gives ["a|b"].
        if (++i >= input.length()) {
          return components;
        }
        builder.append(input.charAt(i));
        continue;
      }
      if (ch == '|') {
        components.add(builder.toString());
        builder.setLength(0);
        continue;
      }
      builder.append(ch);
    }
    return components;
  }

  /**
   * Creates the backing vector on demand, so callers can add to it directly; getChildren may still
   * return null.
   */
  public Vector<VpTreeNode> ensureChildren() {
    if (this.children == null) {
      this.children = new Vector();
    }
    return (Vector<VpTreeNode>) (Vector<?>) this.children;
  }

  public Vector<VpTreeNode> getChildren() {
    return (Vector<VpTreeNode>) (Vector<?>) this.children;
  }

  /**
   * Fills the tail of a fixed buffer walking up to the root, then copies the filled part, so the
   * result runs from the root to this node.
   */
  public @NotNull VpTreeNode[] getAbsolutePathNodes() {
    VpTreeNode[] collected = new VpTreeNode[222];
    int offset = collected.length;
    VpTreeNode current = this;
    while (current != null) {
      collected[--offset] = current;
      current = (VpTreeNode) current.parent;
    }
    VpTreeNode[] result = new VpTreeNode[collected.length - offset];
    System.arraycopy(collected, offset, result, 0, result.length);
    return result;
  }

  public VpTreeNode[] getChildNodes() {
    if (this.children == null) {
      return new VpTreeNode[0];
    }
    VpTreeNode[] result = new VpTreeNode[this.children.size()];
    for (int i = 0; i < result.length; ++i) {
      result[i] = (VpTreeNode) this.children.get(i);
    }
    return result;
  }

  /**
   * Returns a new list, so changing it does not alter this node's children.
   */
  public ArrayList<VpTreeNode> copyChildren() {
    if (this.children == null) {
      return new ArrayList<VpTreeNode>();
    }
    ArrayList<VpTreeNode> copy = new ArrayList<VpTreeNode>();
    copy.addAll((Vector<VpTreeNode>) (Vector<?>) this.children);
    return copy;
  }
}
