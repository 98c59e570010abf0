/*
 * Shows the inverse of MENU_AS_POPUP: a checked box means the menu is not shown as a popup.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class MenuAsPopupToggle extends CheckBoxOption {
  final CommonSettingsPanel owner;

  MenuAsPopupToggle(CommonSettingsPanel owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getMenuAsNotPopup() {
    return !VPConfig.getInstance().MENU_AS_POPUP;
  }

  @Override
  public void setValue(Boolean value) {
    // The value is negated on write as well, so checking the box (true) stores MENU_AS_POPUP =
    // false.
    VPConfig.getInstance().MENU_AS_POPUP = !value;
  }

  @Override
  public Boolean getValue() {
    return getMenuAsNotPopup();
  }

}
