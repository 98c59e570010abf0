/*
 * Installs the platform's type-to-find speed search on the given tree.
 */
package com.obterio.armory.tree.ui;

import com.intellij.ui.TreeSpeedSearch;
import com.obterio.armory.tree.VPTree;

public class TreeSearch extends TreeSpeedSearch {

  public TreeSearch(VPTree tree)
  {
    super(tree);
  }
}
