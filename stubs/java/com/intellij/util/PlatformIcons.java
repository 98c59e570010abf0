// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util;

import com.intellij.util.ui.EmptyIcon;

import javax.swing.Icon;

public interface PlatformIcons {
    Icon EXPORT_ICON = EmptyIcon.ICON_16;
}
