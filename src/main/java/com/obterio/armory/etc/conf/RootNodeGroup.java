/*
 * A titled group holding a single checkbox, the root-node path toggle. Both its title and the
 * label are taken from the message bundle.
 */
package com.obterio.armory.etc.conf;

import com.obterio.armory.etc.conf.lazyoptions.TitledOptionGroup;
import com.obterio.armory.preview.Messages2;

class RootNodeGroup extends TitledOptionGroup {

  public RootNodeGroup() {
    super(Messages2.message("settings.rootnode.groupTitle"));
    addOption(new RootNodeShowPathToggle(this, Messages2.message("settings.rootnode.showPath")));
  }

}
