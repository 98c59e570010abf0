/*
 * Binds a settings checkbox to the ADD_ROOTS_ASK_DLG flag of the application-wide VPConfig
 * instance. Reads and writes go straight to that shared object, and nothing is held in this class.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class AddRootsAskDlgToggle extends CheckBoxOption {
  final CommonSettingsPanel owner;

  AddRootsAskDlgToggle(CommonSettingsPanel owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getAddRootsAskDlg() {
    return VPConfig.getInstance().ADD_ROOTS_ASK_DLG;
  }

  @Override
  public void setValue(Boolean value) {
    VPConfig.getInstance().ADD_ROOTS_ASK_DLG = value;
  }

  @Override
  public Boolean getValue() {
    return getAddRootsAskDlg();
  }

}
