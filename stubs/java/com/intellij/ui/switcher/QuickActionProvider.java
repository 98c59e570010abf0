// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.switcher;

import com.intellij.openapi.actionSystem.DataKey;

public interface QuickActionProvider {
    DataKey<QuickActionProvider> KEY = DataKey.create("QuickActionProvider");
}
