package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.Option2;
import com.obterio.armory.etc.conf.lazyoptions.TitledOptionGroup;
import com.obterio.armory.preview.Messages2;

/**
 * Titled group of the two PHP_SHOW_ANCESTOR_ checkboxes, handed to the panel as its option.
 */
class PhpGroup {
  final Option2 option;

  public PhpGroup() {
    TitledOptionGroup group = new TitledOptionGroup(Messages2.message("settings.php.groupTitle"));
    group.addOption(new PhpShowAncestorMethodsToggle(this, Messages2.message("settings.php.showAncestorMethods")));
    group.addOption(new PhpShowAncestorFieldsToggle(this, Messages2.message("settings.php.showAncestorFields")));
    option = group;
  }

}
