/*
 * Binds a tree-node group checkbox to VPConfig's TREENODE_SHOW_METHOD_PARZS. It reads and writes
 * the shared application-wide instance directly, with no local copy kept here.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class TreeNodeShowMethodParzsToggle extends CheckBoxOption {
  final TreeNodeGroup owner;

  TreeNodeShowMethodParzsToggle(TreeNodeGroup owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getTreeNodeShowMethodParzs() {
    return VPConfig.getInstance().TREENODE_SHOW_METHOD_PARZS;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().TREENODE_SHOW_METHOD_PARZS = value;
  }

  @Override
  public Boolean getValue() {
    return getTreeNodeShowMethodParzs();
  }

}
