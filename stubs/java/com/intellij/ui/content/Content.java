// Stand-in for the IntelliJ host API (not the real platform): only what Armory calls.
package com.intellij.ui.content;

import javax.swing.JComponent;

/**
 * An interface on the platform; here a class made through ContentFactory.
 */
public class Content {
    private final JComponent component;
    private final String displayName;
    private JComponent preferredFocusableComponent;

    Content(JComponent component, String displayName) {
        this.component = component;
        this.displayName = displayName;
    }

    public JComponent getComponent() {
        return component;
    }

    public String getDisplayName() {
        return displayName;
    }

    public JComponent getPreferredFocusableComponent() {
        return preferredFocusableComponent != null ? preferredFocusableComponent : component;
    }

    public void setPreferredFocusableComponent(JComponent component) {
        preferredFocusableComponent = component;
    }
}
