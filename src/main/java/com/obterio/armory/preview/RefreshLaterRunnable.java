/*
 * Deferred body of EditorSettingsRefresher: reloads the controller that its listener belongs to.
 */
package com.obterio.armory.preview;

class RefreshLaterRunnable implements Runnable {

  final EditorSettingsRefresher owner;

  RefreshLaterRunnable(EditorSettingsRefresher owner) {
    this.owner = owner;
  }

  public void run() {
    this.owner.owner.reload();
  }
}
