/*
 * Binds a tree-node group checkbox to VPConfig's TREENODE_SHOW_METHOD_ARGS. It reads and writes
 * the shared application-wide instance directly, with no local copy kept here.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class TreeNodeShowMethodArgsToggle extends CheckBoxOption {
  final TreeNodeGroup owner;

  TreeNodeShowMethodArgsToggle(TreeNodeGroup owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getTreeNodeShowMethodArgs() {
    return VPConfig.getInstance().TREENODE_SHOW_METHOD_ARGS;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().TREENODE_SHOW_METHOD_ARGS = value;
  }

  @Override
  public Boolean getValue() {
    return getTreeNodeShowMethodArgs();
  }

}
