/*
 * Callback contract for listeners that VPConfig.fireChanges notifies, with no arguments, after
 * settings were applied.
 */
package com.obterio.armory.etc.conf;

import java.util.EventListener;

public interface ConfigChangeListener extends EventListener {
  void changed();
}
