// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

import javax.swing.Icon;
import javax.swing.JComponent;

public interface ToolWindow {
    ContentManager getContentManager();

    JComponent getComponent();

    void activate(Runnable runnable);

    void activate(Runnable runnable, boolean autoFocusContents);

    void show(Runnable runnable);

    void hide(Runnable runnable);

    boolean isVisible();

    boolean isActive();

    boolean isAvailable();

    ToolWindowAnchor getAnchor();

    Icon getIcon();

    void setIcon(Icon icon);
}
