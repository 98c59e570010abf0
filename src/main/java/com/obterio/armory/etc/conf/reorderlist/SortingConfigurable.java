/*
 * Settings page for sorting schemes. createComponent builds a SortTabbedPane, and isModified,
 * apply and reset delegate to it, so they need createComponent to have run first;
 * disposeUIResources drops the pane.
 */
package com.obterio.armory.etc.conf.reorderlist;

import com.intellij.openapi.options.Configurable;
import com.obterio.armory.etc.conf.VPConfig;
import com.obterio.armory.sort.SortContextRegistry;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

public class SortingConfigurable implements Configurable {
  private SortTabbedPane sortPanel;

  @Nls
  @Override
  public String getDisplayName() {
    return "Sorting Schemes";
  }

  @Nullable
  @Override
  public String getHelpTopic() {
    return null;
  }

  @Nullable
  @Override
  public JComponent createComponent() {
    sortPanel = new SortTabbedPane();

    return sortPanel;
  }

  @Override
  public boolean isModified() {
    return sortPanel.hasChanges();
  }

  @Override
  public void apply() {
    // Read before saveAll so it reflects the unsaved state; the scheme is saved either way, but
    // change listeners fire only when something changed.
    boolean isModified = isModified();

    sortPanel.saveAll();

    SortContextRegistry.getInstance().saveScheme();

    if (isModified) {
      VPConfig.getInstance().fireChanges();
    }
  }

  @Override
  public void reset() {
    sortPanel.reloadAll();
  }

  @Override
  public void disposeUIResources() {
    sortPanel = null;
  }


}
