/*
 * Binds a tree-node group checkbox to VPConfig's TREENODE_SHOW_FIELD_TYPE. It reads and writes the
 * shared application-wide instance directly, with no local copy.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class TreeNodeShowFieldTypeToggle extends CheckBoxOption {
  final TreeNodeGroup owner;

  TreeNodeShowFieldTypeToggle(TreeNodeGroup owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getTreeNodeShowFieldType() {
    return VPConfig.getInstance().TREENODE_SHOW_FIELD_TYPE;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().TREENODE_SHOW_FIELD_TYPE = value;
  }

  @Override
  public Boolean getValue() {
    return getTreeNodeShowFieldType();
  }
}
