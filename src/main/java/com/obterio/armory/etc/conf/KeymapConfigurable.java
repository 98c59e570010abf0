/*
 * Exposes the IDE's own keymap page as a child settings page. The constructor finds the platform
 * configurable with id "preferences.keymap" and unwraps its KeymapPanel. Every Configurable method
 * then delegates to that panel, so its state and modification tracking belong to the platform.
 */
package com.obterio.armory.etc.conf;

import com.intellij.openapi.keymap.impl.ui.KeymapPanel;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ex.ConfigurableVisitor;
import com.intellij.openapi.options.ex.ConfigurableWrapper;
import com.intellij.openapi.options.ex.IdeConfigurablesGroup;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

public class KeymapConfigurable implements Configurable {
  public static final String DISPLAY_NAME = "Keymap (Hotkeys)";
  /**
   * The platform's panel instance, obtained from the lookup rather than created here.
   */
  KeymapPanel keymapPanel;

  public KeymapConfigurable() {
    @Nullable Configurable configurable = new ConfigurableVisitor.ByID("preferences.keymap").find(new IdeConfigurablesGroup());
    // Only a ConfigurableWrapper result is unwrapped and cast to KeymapPanel. For any other
    // result, keymapPanel is left unset.
    if (configurable instanceof ConfigurableWrapper) {
      keymapPanel = (KeymapPanel) ((ConfigurableWrapper) configurable).getConfigurable();

      // enhance keymap search
      Runnable enableSearch = keymapPanel.enableSearch("Armory");
      // The Runnable from enableSearch is not run here. The listener runs it whenever the panel is
      // added under a parent, and a null Runnable is skipped.
      keymapPanel.addAncestorListener(new KeymapAncestorListener(this, enableSearch));
    }
  }

  @Nls
  @Override
  public String getDisplayName() {
    return DISPLAY_NAME;
  }

  @Nullable
  @Override
  public String getHelpTopic() {
    return keymapPanel.getHelpTopic();
  }

  @Nullable
  @Override
  public JComponent createComponent() {
    return keymapPanel;
  }

  @Override
  public boolean isModified() {
    return keymapPanel.isModified();
  }

  @Override
  public void apply() {
    keymapPanel.apply();
  }

  @Override
  public void reset() {
    keymapPanel.reset();
  }

  @Override
    public void disposeUIResources() {
        keymapPanel.disposeUIResources();
    }
}
