// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.util.ui.tree;

import javax.swing.JTree;

public class TreeUtil {
    /**
     * Home/End/Page Up/Page Down selection keys. Swing's JTree look and feel already binds these (selectFirst,
     * selectLast, scrollUpChangeSelection, scrollDownChangeSelection), so there is nothing to add.
     */
    public static void installActions(JTree tree) {
    }
}
