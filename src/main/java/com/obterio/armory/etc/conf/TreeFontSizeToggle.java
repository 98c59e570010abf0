/*
 * Binds the override checkbox to TREE_FONT_SIZE_ENABLED in the shared VPConfig. The size itself
 * lives in the spinner option that the common panel links to this checkbox.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class TreeFontSizeToggle extends CheckBoxOption {
  final CommonSettingsPanel owner;

  TreeFontSizeToggle(CommonSettingsPanel owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getTreeFontSizeEnabled() {
    return VPConfig.getInstance().TREE_FONT_SIZE_ENABLED;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().TREE_FONT_SIZE_ENABLED = value;
  }

  @Override
  public Boolean getValue() {
    return getTreeFontSizeEnabled();
  }
}
