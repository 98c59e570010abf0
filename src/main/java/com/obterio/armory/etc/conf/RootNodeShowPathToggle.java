/*
 * Binds a checkbox to VPConfig's ROOTNODE_SHOW_PATH flag. getValue reads and setValue writes the
 * shared application-wide instance directly, with no local copy.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class RootNodeShowPathToggle extends CheckBoxOption {
  final RootNodeGroup owner;

  RootNodeShowPathToggle(RootNodeGroup owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getRootNodeShowPath() {
    return VPConfig.getInstance().ROOTNODE_SHOW_PATH;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().ROOTNODE_SHOW_PATH = value;
  }

  @Override
  public Boolean getValue() {
    return getRootNodeShowPath();
  }
}
