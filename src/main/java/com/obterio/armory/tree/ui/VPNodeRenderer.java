/*
 * Draws each tree row and adds decoration from the project's node info manager. Nodes outside the
 * project root show "(Null)". Group nodes get their label, an optional style and a fixed icon.
 * Other nodes go to the platform renderer with their wrapped node, after nodeDecoration,
 * firstAppend and isMarked are set. The append overrides use these to put PREFIX before the first
 * fragment and to merge styles into every fragment. A change in a node's measured width schedules
 * a refresh.
 */
package com.obterio.armory.tree.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.util.treeView.NodeRenderer;
import com.intellij.ui.SimpleTextAttributes;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.filetypes.tree.ModulePathResolver;
import com.obterio.armory.idea.extdirs.GroupUserObject;
import com.obterio.armory.sort.SortInfo;
import com.obterio.armory.tree.VPTree;
import com.obterio.armory.tree.VpTreeNode;

import java.awt.Graphics2D;

import javax.swing.JTree;

import org.jetbrains.annotations.NotNull;

public class VPNodeRenderer extends NodeRenderer {

  public VPTree vpTree;

  /**
   * Indexed by SortInfo attrs 0..7. Bit 1 adds bold, bit 2 adds italic, and bit 4 adds
   * STYLE_BOLD_DOTTED_LINE. Attrs 0 is plain and is never merged.
   */
  public static final SimpleTextAttributes styles[] = {
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_PLAIN, null),
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_BOLD, null),
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_ITALIC, null),
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_BOLD | SimpleTextAttributes.STYLE_ITALIC, null),
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_BOLD_DOTTED_LINE, null),
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_BOLD_DOTTED_LINE | SimpleTextAttributes.STYLE_BOLD, null),
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_BOLD_DOTTED_LINE | SimpleTextAttributes.STYLE_ITALIC, null),
      new SimpleTextAttributes(SimpleTextAttributes.STYLE_BOLD_DOTTED_LINE | SimpleTextAttributes.STYLE_BOLD | SimpleTextAttributes.STYLE_ITALIC, null)
  };

  /**
   * Put before the first fragment of a decorated node whose position is not -1, unless that node
   * is a direct child of the model root.
   */
  static public String PREFIX = "\u00bb ";

  public VPNodeRenderer(VPTree vpTree)
  {
    super();

    this.vpTree = vpTree;
  }

  @Override
  protected void doPaint(Graphics2D g)
  {
    super.doPaint(g);
    // keep the renderer background transparent
    setOpaque(false);
  }

  @Override
  public void customizeCellRenderer(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    VpTreeNode treeNode = (VpTreeNode) value;
    // A node that is not under the project root node is cleared of icon, tooltip and decoration,
    // so no state from an earlier row carries over.
    if (!treeNode.hasAncestor(vpTree.project.rootNode))
    {
      nodeDecoration = null;
      append("(Null)");
      setIcon(null);
      setToolTipText(null);
      return;
    }

    if ( treeNode.isGroup() )
    {
      nodeDecoration = null;
      // A group without a parent is never looked up. No match or attrs 0 gives plain text;
      // otherwise the styles entry for those attrs is used.
      if ( treeNode.getParentNode() != null )
        nodeDecoration = vpTree.project.nodeInfoManager.findNode(treeNode);

      if ( nodeDecoration == null || nodeDecoration.getAttrs() == 0)
        append(treeNode.toString());
      else
        append(treeNode.toString(), styles[nodeDecoration.getAttrs()]);

      setIcon(AllIcons.Actions.GroupByPrefix);
      setToolTipText(null);

      nodeDecoration = null;
      return;
    }

    // Reset per row so that only the first appended fragment can receive PREFIX.
    firstAppend = false;
    // Direct children of the model root are marked and never get PREFIX.
    isMarked = vpTree.getTreeModel().root.getChildren().contains(treeNode);

    // hintNode and nodeDecoration are set only around the platform renderer call and are cleared
    // right after it.
    vpTree.hintNode = treeNode; // node currently being rendered
    nodeDecoration = vpTree.project.nodeInfoManager.findNode(treeNode);
    super.customizeCellRenderer(tree, treeNode.getWrappedNode(), selected, expanded, leaf, row, hasFocus);
    vpTree.hintNode = null;
    nodeDecoration = null;

    // refresh as soon as the preferred width of the rendering component changes
    int currentWidth = getPreferredSize().width;
    // renderedWidth stores the last measured width, and 0 means not measured yet. For example, 0
    // then 120 only stores 120, while 120 then 135 schedules a refresh.
    if ( treeNode.renderedWidth != 0 && treeNode.renderedWidth != currentWidth )
      vpTree.project.scheduleRefresh(vpTree, treeNode);
    treeNode.renderedWidth = currentWidth;

    // Children of the project root node get no gray suffix.
    if ( treeNode.getParentNode() == vpTree.project.rootNode)
      return; // top level nodes in tree view

    // External directory nodes and nodes whose top level is the model root get a gray suffix. That
    // suffix is the resolved path when configured, else "  *  ". A null path adds nothing.
    if ( (treeNode.getUserObject() instanceof GroupUserObject && ((GroupUserObject) treeNode.getUserObject()).external)
          || vpTree.getTreeModel().parentOf(treeNode) == vpTree.getTreeModel().root)
    { // indicate root node...
      if ( VPConfig.getInstance().ROOTNODE_SHOW_PATH )
      {
        String path = ModulePathResolver.resolvePath(vpTree.project, treeNode);
        if ( path == null )
          return;
        append("  " + path, SimpleTextAttributes.GRAYED_ATTRIBUTES);
      } else
        append("  *  ", SimpleTextAttributes.GRAYED_ATTRIBUTES);
      return;
    }

  }

  /**
   * Per-row state read by the append overrides. customizeCellRenderer sets it and leaves
   * nodeDecoration null between rows.
   */
  SortInfo nodeDecoration;
  boolean firstAppend, isMarked;

  @Override
  public void append(@NotNull String fragment, @NotNull SimpleTextAttributes attributes, boolean isMainText)
  {
    // For example, a decoration with position 2 on an unmarked node turns "Foo" into PREFIX +
    // "Foo" for the first fragment only.
    if (!firstAppend && !isMarked && nodeDecoration != null && nodeDecoration.getPosition() != -1 )
      fragment = PREFIX + fragment;
    firstAppend = true;

    // Non-zero attrs merge the matching styles entry into every fragment; for example, attrs 3
    // adds bold and italic.
    if (nodeDecoration != null && nodeDecoration.getAttrs() != 0)
      attributes = SimpleTextAttributes.merge(attributes, styles[nodeDecoration.getAttrs()]);

    super.append(fragment, attributes, isMainText);
  }

  @Override
  public void append(@NotNull String fragment, @NotNull SimpleTextAttributes attributes, Object tag)
  {
    // Applies the same prefix and style rules as the other overload, for fragments appended with a
    // tag.
    if (!firstAppend && !isMarked && nodeDecoration != null && nodeDecoration.getPosition() != -1 )
      fragment = PREFIX + fragment;
    firstAppend = true;

    if (nodeDecoration != null && nodeDecoration.getAttrs() != 0)
      attributes = SimpleTextAttributes.merge(attributes, styles[nodeDecoration.getAttrs()]);

    super.append(fragment, attributes, tag);
  }
}
