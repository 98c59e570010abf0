/*
 * Adapts the common settings option container to the IDE Configurable contract. The constructor
 * builds the panel, and each lifecycle call (create, modified check, apply, reset, dispose) is
 * forwarded to it.
 */
package com.obterio.armory.etc.conf;

import com.intellij.openapi.options.Configurable;
import com.obterio.armory.etc.conf.lazyoptions.OptionContainer;

import javax.swing.JComponent;

public class CommonSettingsConfigurable implements Configurable {
  private OptionContainer panel;

  public CommonSettingsConfigurable() {
    panel = new CommonSettingsPanel();
  }

  @Override
  public String getDisplayName() {
    return "Common Settings";
  }

  @Override
  public String getHelpTopic() {
    return null;
  }

  @Override
  public JComponent createComponent() {
    return panel.createPanel();
  }

  @Override
  public boolean isModified() {
    return panel.isAnyModified();
  }

  @Override
  public void apply() {
    // The modified state is sampled before applyAll, so the check sees the edits the user made.
    // VPConfig listeners are fired only when that was true, so an apply with no edits notifies
    // nobody.
    boolean modified = panel.isAnyModified();
    panel.applyAll();
    if (modified) {
      VPConfig.getInstance().fireChanges();
    }
  }

  @Override
  public void reset() {
    panel.resetAll();
  }

  @Override
  public void disposeUIResources() {
    panel.disposeAll();
  }
}
