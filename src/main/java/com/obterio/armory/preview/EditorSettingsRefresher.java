/*
 * License listener that reloads the controller after a license change, running the reload directly
 * when already on the event dispatch thread and queueing it otherwise.
 */
package com.obterio.armory.preview;

import com.intellij.util.ui.UIUtil;

class EditorSettingsRefresher implements com.obterio.armory.etc.licensing.LicenseListener {

  final ArmoryProjectController owner;

  EditorSettingsRefresher(ArmoryProjectController owner) {
    this.owner = owner;
  }

  public void onLicenseChanged() {
    UIUtil.invokeLaterIfNeeded(new RefreshLaterRunnable(this));
  }
}
