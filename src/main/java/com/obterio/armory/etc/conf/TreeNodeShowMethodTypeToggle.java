/*
 * Binds a tree-node group checkbox to VPConfig's TREENODE_SHOW_METHOD_TYPE. It reads and writes
 * the shared application-wide instance directly, with no local copy kept here.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class TreeNodeShowMethodTypeToggle extends CheckBoxOption {
  final TreeNodeGroup owner;

  TreeNodeShowMethodTypeToggle(TreeNodeGroup owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getTreeNodeShowMethodType() {
    return VPConfig.getInstance().TREENODE_SHOW_METHOD_TYPE;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().TREENODE_SHOW_METHOD_TYPE = value;
  }

  @Override
  public Boolean getValue() {
    return getTreeNodeShowMethodType();
  }

}
