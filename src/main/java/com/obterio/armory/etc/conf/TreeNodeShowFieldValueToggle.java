/*
 * Binds a tree-node group checkbox to VPConfig's TREENODE_SHOW_FIELD_VALUE. It reads and writes
 * the shared application-wide instance directly, with no local copy kept here.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class TreeNodeShowFieldValueToggle extends CheckBoxOption {
  final TreeNodeGroup owner;

  TreeNodeShowFieldValueToggle(TreeNodeGroup owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getTreeNodeShowFieldValue() {
    return VPConfig.getInstance().TREENODE_SHOW_FIELD_VALUE;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().TREENODE_SHOW_FIELD_VALUE = value;
  }

  @Override
  public Boolean getValue() {
    return getTreeNodeShowFieldValue();
  }

}
