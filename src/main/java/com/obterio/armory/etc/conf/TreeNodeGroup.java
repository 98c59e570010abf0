/*
 * Builds the titled group of tree-node display checkboxes, one for each of five VPConfig
 * TREENODE_SHOW_* flags. They are added in this order: method type, method arguments, the PARZS
 * flag, field type, field value.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.TitledOptionGroup;
import com.obterio.armory.preview.Messages2;

class TreeNodeGroup extends TitledOptionGroup {

  public TreeNodeGroup() {
    super(Messages2.message("settings.treenode.groupTitle"));
    addOption(new TreeNodeShowMethodTypeToggle(this, Messages2.message("settings.treenode.showMethodType")));
    addOption(new TreeNodeShowMethodArgsToggle(this, Messages2.message("settings.treenode.showMethodArgs")));
    addOption(new TreeNodeShowMethodParzsToggle(this, Messages2.message("settings.treenode.showMethodParz")));
    addOption(new TreeNodeShowFieldTypeToggle(this, Messages2.message("settings.treenode.showFieldType")));
    addOption(new TreeNodeShowFieldValueToggle(this, Messages2.message("settings.treenode.showFieldValue")));
  }

}
