package com.obterio.armory.etc.conf;

import com.intellij.ui.AncestorListenerAdapter;

import javax.swing.event.AncestorEvent;

// runs the search enabler once the keymap panel is added to a parent
class KeymapAncestorListener extends AncestorListenerAdapter {
  final KeymapConfigurable owner;
  final Runnable enableSearch;

  KeymapAncestorListener(KeymapConfigurable owner, Runnable enableSearch) {
    super();
    this.owner = owner;
    this.enableSearch = enableSearch;
  }

  /**
   * Runs on every ancestorAdded event, not only the first; a null enabler is skipped.
   */
  @Override
  public void ancestorAdded(AncestorEvent event) {
    if (enableSearch != null) {
      enableSearch.run();
    }
  }
}
