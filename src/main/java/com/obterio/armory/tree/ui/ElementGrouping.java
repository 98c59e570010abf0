package com.obterio.armory.tree.ui;

import com.intellij.openapi.ui.Messages;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.tree.TreeStateSaver;
import com.obterio.armory.tree.UpdateMode;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

/**
 * Groups sibling nodes under a named group node, and dissolves or renames groups. The groups are
 * kept by the controller's TreeSorter; the selection of every tab is kept across the change.
 */
public class ElementGrouping {

  /**
   * Asks for the group name, offering the parent's existing groups, and puts the groupable
   * selection into that group.
   */
  public static void group(VPTree tree) {
    ArrayList<VpTreeNode> nodes = findGroupable(tree);
    if (nodes == null) {
      return;
    }
    VpTreeNode first = nodes.get(0);
    ArrayList<String> groups = new ArrayList<>();
    for (VpTreeNode child : first.getParentSkippingGroup().getChildNodes()) {
      if (child.isGroup()) {
        groups.add(child.toString());
      }
    }
    // A node already in a group offers that group's name as the default.
    String text = first.getParentNode().isGroup() ? first.getParentNode().toString() : "";
    GroupElementsDialog dialog = new GroupElementsDialog(tree.project, text, groups.toArray(new String[groups.size()]));
    if (!dialog.isOK()) {
      return;
    }
    TreeStateSaver.captureAll(tree.project);
    VpTreeNode group = tree.project.treeSorter.addNodesToGroup(nodes, dialog.text);
    TreeStateSaver.restoreAll(tree.project, UpdateMode.SET, group);
  }

  public static void ungroup(VPTree tree) {
    ArrayList<VpTreeNode> nodes = findUngroupable(tree);
    if (nodes == null) {
      return;
    }
    TreeStateSaver.captureAll(tree.project);
    tree.project.treeSorter.ungroupNodes(nodes);
    TreeStateSaver.restoreAll(tree.project, UpdateMode.SET, null);
  }

  /**
   * The selected non-group nodes that share the first one's parent, skipping groups; null when
   * there is none.
   */
  @Nullable
  public static ArrayList<VpTreeNode> findGroupable(VPTree tree) {
    ArrayList<VpTreeNode> result = new ArrayList<>();
    VpTreeNode parent = null;
    for (VpTreeNode node : tree.getSelectedNodesList()) {
      if (node.isGroup() || node.getParentSkippingGroup() == null) {
        continue;
      }
      if (parent == null) {
        parent = node.getParentSkippingGroup();
      }
      if (node.getParentSkippingGroup() == parent) {
        result.add(node);
      }
    }
    return result.size() > 0 ? result : null;
  }

  /**
   * The selected nodes inside a group, and the children of selected groups, that share the
   * first one's parent; null when there is none.
   */
  @Nullable
  public static ArrayList<VpTreeNode> findUngroupable(VPTree tree) {
    ArrayList<VpTreeNode> grouped = new ArrayList<>();
    for (VpTreeNode node : tree.getSelectedNodesList()) {
      if (node.isGroup()) {
        grouped.addAll(node.copyChildren());
      } else if (node.getParentNode() != null && node.getParentNode().isGroup()) {
        grouped.add(node);
      }
    }
    ArrayList<VpTreeNode> result = new ArrayList<>();
    for (VpTreeNode node : grouped) {
      if (!result.contains(node) && node.getParentSkippingGroup() == grouped.get(0).getParentSkippingGroup()) {
        result.add(node);
      }
    }
    return result.size() > 0 ? result : null;
  }

  /**
   * The current tree's selection when it holds group nodes only, otherwise null.
   */
  @Nullable
  public static VpTreeNode[] getSelectedItems(ArmoryProjectController controller) {
    VPTree tree = controller.getCurrentItem();
    if (tree == null) {
      return null;
    }
    VpTreeNode[] selected = tree.getSelectedNodes();
    if (selected == null) {
      return null;
    }
    for (VpTreeNode node : selected) {
      if (!node.isGroup()) {
        return null;
      }
    }
    return selected;
  }

  /**
   * Dissolves the groups; their elements go back to the groups' parent. With confirm the user is
   * asked first.
   */
  public static void deleteItems(ArmoryProjectController controller, VpTreeNode[] items, boolean confirm) {
    if (confirm) {
      StringBuilder names = new StringBuilder();
      for (VpTreeNode item : items) {
        if (names.length() > 0) {
          names.append(", ");
        }
        names.append(item.toString());
      }
      if (Messages.showOkCancelDialog(controller.project, Messages2.message("dialog.deleteGroups.prompt", names.toString()),
          Messages2.message("dialog.deleteGroups.title"), Messages.getQuestionIcon()) != Messages.OK) {
        return;
      }
    }
    TreeStateSaver.captureAll(controller);
    for (VpTreeNode item : items) {
      ArrayList<VpTreeNode> children = item.copyChildren();
      if (children.size() > 0) {
        controller.treeSorter.ungroupNodes(children);
      }
    }
    TreeStateSaver.restoreAll(controller, UpdateMode.SET, null);
  }

  /**
   * Moves the group's elements into a group of the new name, which takes the old group's place;
   * the emptied old group is removed.
   */
  public static void renameGroup(ArmoryProjectController controller, VpTreeNode group, String name) {
    ArrayList<VpTreeNode> children = group.copyChildren();
    if (children.size() == 0) {
      return;
    }
    TreeStateSaver.captureAll(controller);
    VpTreeNode renamed = controller.treeSorter.addNodesToGroup(children, name);
    TreeStateSaver.restoreAll(controller, UpdateMode.SET, renamed);
  }
}
