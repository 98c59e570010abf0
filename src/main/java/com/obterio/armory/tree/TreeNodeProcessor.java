/*
 * Mirrors the controller's source tree into VpTreeNode trees and coordinates selection across the
 * tabs of the current group. expandChildren copies the wrapped tree level by level through the
 * tree sorter. applySelection first moves a pending element next to the selection, then picks the
 * tab that should show the selected node. collapseIfIdle collapses source branches that no tab
 * uses. The static helpers walk or prune VpTreeNode lists, and the constructor registers this
 * object on the shared controller as its tree builder.
 */
package com.obterio.armory.tree;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.psi.PsiElement;
import com.intellij.ui.LoadingNode;
import com.obterio.armory.ArmoryLog;
import com.obterio.armory.preview.ArmoryProjectController;
import com.obterio.armory.preview.TreeNodeUtil;

import java.awt.Point;
import java.util.ArrayList;
import java.util.TreeMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.NotNull;

public class TreeNodeProcessor {
  public ArmoryProjectController context;
  private PsiElement pendingElement;
  /**
   * One-shot flag consumed and cleared by the next applySelection; while set, a single selected
   * path is revealed in the best-fitting tab.
   */
  public boolean pendingReveal;

  public TreeNodeProcessor(ArmoryProjectController context) {
    this.context = context;
    this.context.treeBuilder = this;
  }

  public void expandNode(VpTreeNode node) {
    expandChildren(node, null);
  }

  /**
   * Each child of the wrapped node becomes a new VpTreeNode that the tree sorter attaches under
   * parentNode, then the walk recurses. With a runnable, it is run before each child, and the
   * insertion happens inside a read action through NodeInsertTask.
   */
  public void expandChildren(VpTreeNode parentNode, Runnable runnable) {
    DefaultMutableTreeNode wrappedNode = parentNode.getWrappedNode();
    int index = 0;
    while (index < wrappedNode.getChildCount()) {
      try {
        DefaultMutableTreeNode wrappedChild = (DefaultMutableTreeNode) wrappedNode.getChildAt(index);
        if (runnable == null) {
          VpTreeNode childNode = new VpTreeNode(wrappedChild, context);
          context.treeSorter.moveNode(parentNode, childNode);
        } else {
          runnable.run();
          NodeInsertTask task = new NodeInsertTask(this, wrappedChild, parentNode);
          ApplicationManager.getApplication().runReadAction(task);
        }
      } catch (Exception ex) {
        ex.printStackTrace(ArmoryLog.stdoutStream());
      }
      ++index;
    }
    // collectLeaves looks through group nodes, so real-element nodes are reached even when they
    // sit inside a group below parentNode.
    for (VpTreeNode leaf : TreeNodeProcessor.collectLeaves(parentNode)) {
      expandChildren(leaf, runnable);
    }
  }

  /**
   * Lists non-group nodes below parentNode, descending only through group nodes; a non-group
   * node's own children are not visited. For parent → [group G → [a, b], c] the result is [a, b,
   * c].
   */
  public static @NotNull ArrayList<VpTreeNode> collectLeaves(VpTreeNode parentNode) {
    ArrayList<VpTreeNode> leaves = new ArrayList<VpTreeNode>();
    collectDescendants(parentNode, leaves, false);
    return leaves;
  }

  /**
   * Same walk, but each group is listed before its contents: [G, a, b, c] for the example above.
   */
  public static @NotNull ArrayList<VpTreeNode> collectAll(VpTreeNode parentNode) {
    ArrayList<VpTreeNode> children = new ArrayList<VpTreeNode>();
    collectDescendants(parentNode, children, true);
    return children;
  }

  private static void collectDescendants(VpTreeNode parentNode, ArrayList<VpTreeNode> results, boolean includeGroups) {
    VpTreeNode child;
    int index = 0;
    while (index < parentNode.getChildCount()) {
      child = (VpTreeNode) parentNode.getChildAt(index);
      if (child.isGroup()) {
        if (includeGroups) {
          results.add(child);
        }
        collectDescendants(child, results, includeGroups);
      } else {
        results.add(child);
      }
      ++index;
    }
  }

  /**
   * Saves each panel's selection row so resumeViews can put it back after the trees change.
   */
  public void suspendViews() {
    for (ArmoryTab tab : this.context.getPanels()) {
      tab.stateSaver.captureSelectionRow();
    }
  }

  public void resumeViews() {
    for (ArmoryTab tab : this.context.getPanels()) {
      tab.stateSaver.restoreSelectionRow();
    }
  }

  public void setPendingElement(PsiElement element) {
    pendingElement = element;
  }

  // moves the node of the element right after the selected sibling
  private void revealElement(PsiElement element) {
    VPTree currentTree = context.getCurrentItem();
    if (currentTree == null) {
      return;
    }
    VpTreeNode selected = currentTree.getSelectedNode();
    if (selected == null) {
      return;
    }
    // Elements directly under the root are never moved.
    VpTreeNode parent = selected.getParentSkippingGroup();
    if (parent == context.rootNode) {
      return;
    }
    int insertIdx = currentTree.getNodeOrder().indexOf(selected);
    if (insertIdx == -1) {
      return;
    }
    VpTreeNode target = TreeNodeUtil.findTreeItem(context, element);
    if (target == null) {
      return;
    }
    // getParentNode does not skip groups, so a target inside a group node never matches and stays
    // where it is.
    if (target.getParentNode() != parent) {
      return;
    }
    // Example: selected at order index 3 moves the target to index 4.
    currentTree.getNodeOrder().moveTo(target, insertIdx + 1);
  }

  /**
   * Applies any pending element move, then chooses which tab shows a single selected node. If that
   * node is visible in some tab, that tab wins. Otherwise the tab whose row for the node, or its
   * nearest ancestor, lies closest to its anchor row wins. If none fits, a new tab is opened.
   * Without a reveal request, the current tree just selects descendants.
   */
  public void applySelection() {
    ArrayList<ArmoryTab> tabs = this.context.sourceLoader.getCurrentGroup().tabs;
    if (pendingElement != null) {
      PsiElement elem = pendingElement;
      pendingElement = null;
      revealElement(elem);
    }

    TreePath[] paths = context.tree.getSelectionPaths();
    if (paths == null) {
      return;
    }

    // The flag is cleared here even when the reveal branch below is not taken.
    boolean reveal = pendingReveal;
    pendingReveal = false;

    // Revealing needs exactly one selected path and at least two tabs; otherwise only the current
    // tree selects descendants.
    if (reveal && paths.length == 1 && tabs.size() >= 2) {
      VpTreeNode selectedNode;
      DefaultMutableTreeNode wrappedNode = (DefaultMutableTreeNode) paths[0].getLastPathComponent();
      if ((selectedNode = context.rootNode.findNode(wrappedNode)) == null) {
        return;
      }
      ArrayList<ArrayList<VpTreeNode>> rowGroups = new ArrayList<>();
      ArrayList<Integer> anchors = new ArrayList<>();
      TreeMap<Integer, Integer> pathLengthToIndex = new TreeMap<Integer, Integer>();

      // Each tab records an anchor row, either its first selected row or the row nearest the
      // viewport's top-left corner, or -1 when there is none. It also records the nodes of all its
      // visible rows.
      for (int panelIdx = 0; panelIdx < tabs.size(); ++panelIdx) {
        ArmoryTab tab = tabs.get(panelIdx);
        int[] selRows = tab.tree.getSelectionRows();
        ArrayList<VpTreeNode> rowNodes;
        if (selRows == null || selRows.length == 0) {
          Point viewPosition = tab.scrollPane.getViewport().getViewPosition();
          TreePath pathAtPoint = tab.tree.getClosestPathForLocation(viewPosition.x + 1, viewPosition.y + 1);
          if (pathAtPoint != null) {
            anchors.add(tab.tree.getRowForPath(pathAtPoint));
          } else {
            anchors.add(-1);
          }
        } else {
          anchors.add(selRows[0]);
        }
        rowGroups.add(rowNodes = new ArrayList<VpTreeNode>());
        int rowCount = tab.tree.getRowCount();
        for (int r = 0; r < rowCount; ++r) {
          TreePath rowPath = tab.tree.getPathForRow(r);
          VpTreeNode rowNode = (VpTreeNode) rowPath.getLastPathComponent();
          rowNodes.add(rowNode);
          if (selectedNode != rowNode) continue;
          TreePath treePath = tab.model.pathTo(rowNode);
          if (treePath == null) {
            // A missing model path stops this tab's row scan, so its row list stays partial for
            // the distance search below.
            break;
          }
          // When the current tab already holds the node, it simply selects descendants and the
          // search ends.
          if (context.getCurrentItem() == tab.tree) {
            context.getCurrentItem().selectDescendants();
            return;
          }
          int pathDepth = treePath.getPathCount();
          // Only the first tab found for each path depth is kept.
          if (pathLengthToIndex.containsKey(pathDepth)) continue;
          pathLengthToIndex.put(pathDepth, panelIdx);
        }
      }

      if (pathLengthToIndex.size() > 0) {
        // TreeMap iterates keys in ascending order, so the tab whose path to the node is shortest
        // is refreshed.
        TreeNodeProcessor.forceRefresh(tabs.get(pathLengthToIndex.values().iterator().next()).tree);
        return;
      }

      // Tabs with no anchor row take no part in the distance search.
      for (int tabIdx = 0; tabIdx < rowGroups.size(); ++tabIdx) {
        if (anchors.get(tabIdx) != -1) continue;
        rowGroups.get(tabIdx).clear();
      }

      // pick the tab showing the node (or its nearest ancestor) closest to its anchor row
      do {
        int bestDistance = Integer.MAX_VALUE;
        int bestPanelIdx = -1;
        for (int panelIdx = 0; panelIdx < rowGroups.size(); ++panelIdx) {
          int nodeIdx = rowGroups.get(panelIdx).indexOf(selectedNode);
          if (nodeIdx == -1) continue;
          // Example: node at row 10 with anchor 2 (distance 8) in tab A and at row 5 with anchor 7
          // (distance 2) in tab B picks B; a tie keeps the earlier tab because of >=.
          int distance = Math.abs(nodeIdx - anchors.get(panelIdx));
          if (distance >= bestDistance) continue;
          bestDistance = distance;
          bestPanelIdx = panelIdx;
        }
        if (bestPanelIdx != -1) {
          TreeNodeProcessor.forceRefresh(tabs.get(bestPanelIdx).tree);
          return;
        }
      } while ((selectedNode = selectedNode.getParentNode()) != context.rootNode);
      // When neither the node nor any of its ancestors is visible in any tab, a new tab is added.
      TreeNodeProcessor.forceRefresh(context.panelHolder.insertItem(-1).tree);
      return;
    }
    if (context.getCurrentItem() != null) {
      context.getCurrentItem().selectDescendants();
    }
  }

  /**
   * Sets forceActivate only for the duration of activate(), then selects descendants in the
   * now-active tree.
   */
  private static void forceRefresh(VPTree vpTree) {
    vpTree.forceActivate = true;
    vpTree.activate();
    vpTree.forceActivate = false;
    vpTree.selectDescendants();
  }

  /**
   * Checks each top-level branch of the source model and collapses, in the controller's tree,
   * every branch that no tab is using.
   */
  public void collapseUnused() {
    DefaultMutableTreeNode mainRoot = (DefaultMutableTreeNode) context.treeModel.getRoot();

    for (int i = 0; i < mainRoot.getChildCount(); ++i) {
      collapseIfIdle((DefaultMutableTreeNode) mainRoot.getChildAt(i));
    }
  }

  private void collapseIfIdle(DefaultMutableTreeNode node) {
    int childCnt = node.getChildCount();
    // Childless nodes and nodes whose only child is a loading placeholder are left as they are.
    if (childCnt == 0) {
      return;
    }
    if (childCnt == 1 && node.getChildAt(0) instanceof LoadingNode) {
      return;
    }
    VpTreeNode treeNode;
    // A source node that no VpTreeNode wraps is logged and collapsed.
    if ((treeNode = context.rootNode.findNode(node)) == null) {
      ArmoryLog.log("!!!!!!!!!!!!!!!! " + node);
      TreePath removePath = new TreePath(context.treeModel.getPathToRoot(node));
      context.tree.collapsePath(removePath);
      return;
    }

    // A branch is active when any tab's root child lies beneath its VpTreeNode or when any tab
    // shows that node expanded. Active branches are checked child by child; inactive ones are
    // collapsed whole.
    boolean active = false;
    for (ArmoryTab tab : context.getPanels()) {
      VpTreeNode child;
      int i;
      // ensureChildren gives an empty list for a tab root without children, so the loop simply
      // does not run.
      for (i = 0; i < tab.model.root.ensureChildren().size(); ++i) {
        child = tab.model.root.ensureChildren().get(i);
        if (!child.hasAncestor(treeNode)) continue;
        active = true;
        break;
      }
      if (active) break;
      TreePath treePath = tab.model.pathTo(treeNode);
      if (treePath == null || !tab.tree.isExpanded(treePath)) continue;
      active = true;
      break;
    }

    if (!active) {
      TreePath removePath = new TreePath(context.treeModel.getPathToRoot(node));
      context.tree.collapsePath(removePath);
      return;
    }

    for (int i = 0; i < node.getChildCount(); ++i) {
      collapseIfIdle((DefaultMutableTreeNode) node.getChildAt(i));
    }
  }

  /**
   * Walks from the end and compares each node with the earlier ones, removing one entry per outer
   * step: an earlier duplicate, an earlier descendant, or the node itself when an earlier entry is
   * its ancestor. Example: [A, A/b, C] keeps C, then drops A/b because A is its ancestor, leaving
   * [A, C].
   */
  public static void removeNested(@NotNull ArrayList<VpTreeNode> nodes) {
    for (int i = nodes.size() - 1; i > 0; --i) {
      VpTreeNode current = nodes.get(i);
      for (int j = i - 1; j >= 0; --j) {
        VpTreeNode candidate = nodes.get(j);
        if (candidate == current) {
          nodes.remove(j);
          break;
        }
        if (candidate.hasAncestor(current)) {
          nodes.remove(j);
          break;
        }
        if (!current.hasAncestor(candidate)) continue;
        nodes.remove(i);
        break;
      }
    }
  }
}
