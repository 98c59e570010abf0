/*
 * Binds a checkbox in the PHP group to VPConfig's PHP_SHOW_ANCESTOR_METHODS. It reads and writes
 * the shared application-wide instance directly and keeps no copy.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.CheckBoxOption;

class PhpShowAncestorMethodsToggle extends CheckBoxOption {
  final PhpGroup owner;

  PhpShowAncestorMethodsToggle(PhpGroup owner, String title) {
    super(title);
    this.owner = owner;
  }

  public Boolean getPhpShowAncestorMethods() {
    return VPConfig.getInstance().PHP_SHOW_ANCESTOR_METHODS;
  }

  @Override
  public void setValue(Boolean value) {
    // The target field is a primitive boolean, so a null value would throw NullPointerException on
    // unboxing.
    VPConfig.getInstance().PHP_SHOW_ANCESTOR_METHODS = value;
  }

  @Override
  public Boolean getValue() {
    return getPhpShowAncestorMethods();
  }
}
