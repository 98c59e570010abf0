/*
 * A spinner option bound to VPConfig's TREE_FONT_SIZE. Its label is read from the message bundle
 * each time getTitle is called.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.options.SpinnerOption;
import com.obterio.armory.preview.Messages2;

import javax.swing.SpinnerModel;

class TreeFontSizeSpinner extends SpinnerOption {
  final CommonSettingsPanel owner;

  TreeFontSizeSpinner(CommonSettingsPanel owner, SpinnerModel model) {
    super(model);
    this.owner = owner;
  }

  @Override
  public String getTitle() {
    return Messages2.message("settings.treeFontSize");
  }

  public Integer getTreeFontSize() {
    return VPConfig.getInstance().TREE_FONT_SIZE;
  }

  public void setTreeFontSize(Integer value) {
    VPConfig.getInstance().TREE_FONT_SIZE = value;
  }

  @Override
  public void setValue(Object value) {
    // The cast relies on the model yielding Integer, as the int-built SpinnerNumberModel in
    // CommonSettingsPanel does. Any other Number type would throw ClassCastException.
    setTreeFontSize((Integer)value);
  }

  @Override
  public Object getValue() {
    return getTreeFontSize();
  }

}
