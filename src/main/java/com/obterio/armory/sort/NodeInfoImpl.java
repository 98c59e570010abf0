/*
 * Stores per-node display settings as a tree keyed by each child's serialized name, and saves or
 * restores it as nested JDOM elements. A node counts as pinned when any own field differs from its
 * default. Children are created on demand and dropped by pruning against the live tree. writeTo
 * and readFrom mirror each other: own attributes go on the element, then one child element per
 * entry carrying its name.
 */
package com.obterio.armory.sort;

import com.intellij.ui.LoadingNode;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.tree.TreeNodeProcessor;
import com.obterio.armory.tree.VpTreeNode;
import com.obterio.armory.tree.ui.VPNodeRenderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NodeInfoImpl implements MutableNodeInfo, Serializable {
  // позиция + 1, 0 нет порядка
  int order;
  String name;
  boolean bold;
  String ownGroup;     // имя группы в которой узел подписан
  int attrs;           // 0 - normal style
  /**
   * The sorted map makes writeTo emit children in key order; it stays null until the first child
   * is created or read.
   */
  TreeMap<String, NodeInfoImpl> children;  // key = имя узла

  static final String NAME_KEY = "name";
  static final String ORDER_KEY = "order";
  static final String BOLD_KEY = "bold";
  static final String ATTRS_KEY = "attrs";
  static final String OWN_GROUP_KEY = "ownGrp";
  static final String CHILD_KEY = "child";
  static final String TRUE_VALUE = "true";

  @Override
  public boolean isPinned() {
    // Any own field off its default pins the node; descendants are not considered here,
    // hasAnySettings checks them.
    if (order != 0) return true;
    if (name != null) return true;
    if (bold) return true;
    if (ownGroup != null) return true;
    if (attrs != 0) return true;
    return false;
  }

  boolean hasChildren() {
    return children != null && children.size() > 0;
  }

  @Nullable
  NodeInfoImpl findChild(@NotNull String name) {
    if (!hasChildren()) return null;
    return children.get(name);
  }

  // при отсутствии узла создаём
  @NotNull
  NodeInfoImpl ensureChild(@NotNull String name) {
    if (children == null) {
      children = new TreeMap<String, NodeInfoImpl>();
    }
    NodeInfoImpl child = children.get(name);
    if (child == null) {
      child = new NodeInfoImpl();
      children.put(name, child);
    }
    return child;
  }

  @Override
  @NotNull
  public SortInfo getChildInfo(@NotNull String name) {
    NodeInfoImpl child = findChild(name);
    if (child == null) {
      return NodeInfoManager.EMPTY_NODE;
    }
    return child;
  }

  @Override
  @NotNull
  public MutableNodeInfo ensureChildInfo(@NotNull String name) {
    return ensureChild(name);
  }

  @Override
  public int getPosition() {
    // Undoes the +1 offset: a stored 0 (no order) yields -1, and a stored 3 yields position 2.
    return order - 1;
  }

  @Override
  public void setOrder(int order) {
    this.order = order + 1;
  }

  @Override
  @Nullable
  public String getGroupName() {
    return ownGroup;
  }

  @Override
  public void setOwnGroup(@Nullable String ownGroup) {
    // An empty name is normalized to null, so it neither pins the node nor gets written out.
    if (ownGroup == null || ownGroup.length() == 0) {
      this.ownGroup = null;
    } else {
      this.ownGroup = ownGroup;
    }
  }

  @Override
  public boolean isBold() {
    return bold;
  }

  @Override
  public void setBold(boolean bold) {
    this.bold = bold;
  }

  @Override
  public int getAttrs() {
    return attrs;
  }

  @Override
  public void setAttrs(int attrs) {
    this.attrs = attrs;
  }

  @Override
  public void renameChild(String oldName, String newName) {
    // Does nothing when there are no children, the names match or oldName is absent; an entry
    // already under newName is replaced.
    if (!hasChildren()) return;
    if (oldName.equals(newName)) return;
    NodeInfoImpl child = children.remove(oldName);
    if (child == null) return;  // Холостой вызов
    children.put(newName, child);
  }

  void writeTo(Element el) {
    if (ownGroup != null) el.setAttribute(OWN_GROUP_KEY, ownGroup);
    // order is written in its stored +1 form, so readFrom restores it without conversion.
    if (order != 0) el.setAttribute(ORDER_KEY, order + "");
    if (bold) el.setAttribute(BOLD_KEY, TRUE_VALUE);
    if (attrs != 0) el.setAttribute(ATTRS_KEY, attrs + "");

    if (children == null) return;
    for (String name : children.keySet()) {
      NodeInfoImpl child = children.get(name);
      Element ch_el = new Element(CHILD_KEY);
      ch_el.setAttribute(NAME_KEY, name);
      child.writeTo(ch_el);
      el.addContent(ch_el);
    }
  }

  void readFrom(Element el) {
    ownGroup = el.getAttributeValue(OWN_GROUP_KEY);
    // A missing or non-numeric attribute makes parseInt throw, leaving the current value, which is
    // 0 on a fresh node.
    try {
      order = Integer.parseInt(el.getAttributeValue(ORDER_KEY));
    } catch (Exception ignored) {
    }
    try {
      attrs = Integer.parseInt(el.getAttributeValue(ATTRS_KEY));
    } catch (Exception ignored) {
    }
    // Style indexes outside the renderer's styles array fall back to 0, the normal style; with 3
    // styles, a stored 5 becomes 0.
    if (attrs < 0 || attrs >= VPNodeRenderer.styles.length) {
      attrs = 0;
    }

    bold = TRUE_VALUE.equals(el.getAttributeValue(BOLD_KEY));

    // A later child with a repeated name replaces the earlier one in the map.
    List children_el = el.getChildren(CHILD_KEY);
    for (Object obj : children_el) {
      Element ch_el = (Element)obj;
      if (children == null) {
        children = new TreeMap<String, NodeInfoImpl>();
      }
      String name = ch_el.getAttributeValue(NAME_KEY);
      NodeInfoImpl child = new NodeInfoImpl();
      children.put(name, child);
      child.readFrom(ch_el);
    }
  }

  // Если узела в дереве нет удаляем из настроек и, когда нет настраиваемых
  // потомков, то сам узел тоже.
  boolean pruneMissing(
    VpTreeNode treeNode,
    ArmoryProjectController owner
  ) {
    // Returns true when this entry should be kept: it is pinned itself, or some matched child was
    // kept.
    boolean result = isPinned();
    if (!hasChildren()) return result;

    ArrayList<VpTreeNode> list = TreeNodeProcessor.collectAll(treeNode);
    // With no tree nodes collected, every child entry is dropped and the result rests on this
    // node's own fields.
    if (list.size() == 0) {
      children.clear();
      return result;
    }
    if (list.size() == 1) {
      if (list.get(0).getWrappedNode() instanceof LoadingNode) {
        // единственный LoadingNode: потомки ещё грузятся
        if (hasAnySettings()) return true;
        return result;
      }
    }
    // Records the entries kept by the recursive check, so the sweep below drops everything else,
    // including keys with no matching tree node.
    Set<String> kept = new TreeSet<String>();
    for (VpTreeNode child : list) {
      String key = child.getSerialized();
      NodeInfoImpl info = children.get(key);
      if (info != null) {
        if (info.pruneMissing(child, owner)) {
          result = true;
          kept.add(key);
        } else {
          children.remove(key);
        }
      }
    }
    Set<String> keys = children.keySet();
    // Iterates over a copy of the keys because removing from the map while iterating its live key
    // set would throw.
    for (String key : keys.toArray(new String[keys.size()])) {
      if (!kept.contains(key)) {
        children.remove(key);
      }
    }
    return result;
  }

  /**
   * Recursive: true if this node or any descendant is pinned.
   */
  boolean hasAnySettings() {
    if (isPinned()) return true;
    if (!hasChildren()) return false;
    for (NodeInfoImpl child : children.values()) {
      if (child.hasAnySettings()) return true;
    }
    return false;
  }
}
