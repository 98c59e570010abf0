// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.util;

import javax.swing.Icon;

public interface Iconable {
    int ICON_FLAG_VISIBILITY = 0x0001;

    Icon getIcon(int flags);
}
