package com.obterio.armory.tree.ui;

import com.obterio.armory.preview.Messages2;
import com.obterio.armory.tree.ArmoryTab;
import com.obterio.armory.tree.VPTree;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

/**
 * Shows, below the first selected row, a menu of the other tabs of the tree's group and a new
 * tab. The chosen tab gets the tree's selected nodes as roots, and they leave this tree's roots.
 */
public class RootsToOtherTask implements ActionListener {
  final VPTree tree;

  /**
   * The menu items' action commands are indices into this list; -1 stands for a new tab.
   */
  final ArrayList<ArmoryTab> targets = new ArrayList<>();

  public RootsToOtherTask(VPTree tree) {
    this.tree = tree;
    JPopupMenu menu = new JPopupMenu();
    for (ArmoryTab tab : tree.holder.group.tabs) {
      if (tab == tree.holder) {
        continue;
      }
      JMenuItem item = new JMenuItem(tab.captionLabel.getText(), tab.captionLabel.getIcon());
      item.setActionCommand(String.valueOf(targets.size()));
      item.addActionListener(this);
      menu.add(item);
      targets.add(tab);
    }
    if (targets.size() > 0) {
      menu.addSeparator();
    }
    JMenuItem newItem = new JMenuItem(Messages2.message("action.box.addTreeView.cfg"));
    newItem.setActionCommand("-1");
    newItem.addActionListener(this);
    menu.add(newItem);

    // The caller checked that a selection exists.
    TreePath[] paths = tree.getSelectionPaths();
    Rectangle rect = tree.getPathBounds(paths[0]);
    menu.show(tree, rect.x, rect.y + rect.height);
  }

  public void actionPerformed(ActionEvent e) {
    int index = Integer.parseInt(e.getActionCommand());
    ArmoryTab target;
    if (index == -1) {
      // The new tab goes right after this one and starts with no roots of its own.
      target = tree.project.panelHolder.insertItem(tree.holder.group.tabs.indexOf(tree.holder) + 1, false, tree.holder.group);
      target.model.clearRoots();
    } else {
      target = targets.get(index);
    }
    new NodeMoveChecker(tree).target(target.tree).execute();
  }
}
