// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm;

import javax.swing.JComponent;

public interface IdeFrame {
    JComponent getComponent();
}
