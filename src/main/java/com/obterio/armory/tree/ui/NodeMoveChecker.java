package com.obterio.armory.tree.ui;

import com.intellij.openapi.ui.Messages;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.Messages2;
import com.obterio.armory.preview.TreeNodeUtil;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.ProjectTreeModel;
import com.obterio.armory.tree.TreeNodeProcessor;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Makes nodes listed roots of a target tree. The nodes are the source tree's selection unless set;
 * each is first lifted to its selectable node, and nested or already listed ones are dropped. Roots
 * of the target that lie inside the new ones are taken out, and without copy the nodes also leave
 * the source tree's roots. With confirm, canMove asks first.
 */
public class NodeMoveChecker {
  final VPTree source;
  VPTree targetTree;
  ArrayList<VpTreeNode> nodes;
  boolean copy;
  boolean confirm = true;

  public NodeMoveChecker(VPTree source) {
    this.source = source;
    this.targetTree = source;
  }

  /**
   * The tab is both source and target; the nodes come from setNodes.
   */
  public NodeMoveChecker(ArmoryTab tab) {
    this(tab.tree);
  }

  public NodeMoveChecker target(VPTree targetTree) {
    this.targetTree = targetTree;
    return this;
  }

  public NodeMoveChecker setNodes(ArrayList<VpTreeNode> nodes) {
    this.nodes = nodes;
    return this;
  }

  public NodeMoveChecker setCopy(boolean copy) {
    this.copy = copy;
    return this;
  }

  public NodeMoveChecker setConfirm(boolean confirm) {
    this.confirm = confirm;
    return this;
  }

  public boolean canExecute() {
    return collectNodes().size() > 0;
  }

  public void execute() {
    ArrayList<VpTreeNode> added = collectNodes();
    if (added.size() == 0) {
      return;
    }
    ProjectTreeModel model = targetTree.getTreeModel();
    HashSet<VpTreeNode> nested = new HashSet<>();
    for (VpTreeNode root : model.getRoots()) {
      for (VpTreeNode n : added) {
        if (root.hasAncestor(n)) {
          nested.add(root);
        }
      }
    }
    HashSet<VpTreeNode> moved = new HashSet<>();
    if (!copy && source != targetTree) {
      for (VpTreeNode n : added) {
        if (source.getTreeModel().isRootListed(n)) {
          moved.add(n);
        }
      }
    }
    if (confirm && !canMove(targetTree.project, moved, nested)) {
      return;
    }
    for (VpTreeNode n : nested) {
      model.removeRoot(n);
    }
    for (VpTreeNode n : moved) {
      source.getTreeModel().removeRoot(n);
    }
    model.addRoots(added, true);
    targetTree.selectNode(added.get(0), true);
    targetTree.activate();
  }

  private ArrayList<VpTreeNode> collectNodes() {
    ArrayList<VpTreeNode> result = new ArrayList<>();
    for (VpTreeNode n : nodes != null ? nodes : source.getSelectedNodesList()) {
      VpTreeNode node = TreeNodeUtil.findSelectableNode(n);
      if (node == null || node == targetTree.project.rootNode || result.contains(node)) {
        continue;
      }
      if (!targetTree.getTreeModel().isRootListed(node)) {
        result.add(node);
      }
    }
    TreeNodeProcessor.removeNested(result);
    return result;
  }

  /**
   * With VPConfig.ADD_ROOTS_ASK_DLG set, asks whether the roots in from may leave their tree and
   * the roots in nodes may end up inside a new root. True without asking when both sets are
   * empty or the setting is off.
   */
  public static boolean canMove(ArmoryProjectController controller, HashSet<VpTreeNode> from, HashSet<VpTreeNode> nodes) {
    if (from.isEmpty() && nodes.isEmpty()) {
      return true;
    }
    if (!VPConfig.getInstance().ADD_ROOTS_ASK_DLG) {
      return true;
    }
    String message = Messages2.message("dialog.moveRoots.prompt", names(from), names(nodes));
    return Messages.showOkCancelDialog(controller.project, message, Messages2.message("dialog.moveRoots.title"),
        Messages.getQuestionIcon()) == Messages.OK;
  }

  /**
   * Node texts joined with ", ", or "-" for an empty set.
   */
  private static String names(HashSet<VpTreeNode> nodes) {
    if (nodes.isEmpty()) {
      return "-";
    }
    StringBuilder sb = new StringBuilder();
    for (VpTreeNode n : nodes) {
      if (sb.length() > 0) {
        sb.append(", ");
      }
      sb.append(n.toString());
    }
    return sb.toString();
  }
}
